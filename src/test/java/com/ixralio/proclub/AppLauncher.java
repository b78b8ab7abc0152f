/*
 * Boots the app under Robolectric the way a device launcher would and saves a picture of the first
 * screen. It resolves the launcher activity for the package, starts MainActivity with that intent,
 * waits until a title from the test backend is shown, then renders the window into a PNG.
 */
package com.ixralio.proclub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not a test): the backend stand-in on 127.0.0.1, MainActivity launched
 * as the launcher launches it, and a PNG screenshot of the first screen under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ixralio.proclub");
        android.content.pm.ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        // The resolved component is set on the intent, so MainActivity receives the same action,
        // category and component that a launcher sends.
        launch.setClassName(target.packageName, target.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> showsText(root, "Iron Harbor"));
        idle();

        // The xhdpi qualifier means 2 px per dp, so the 411 × 891 dp screen gives a bitmap of
        // about 822 × 1782 px; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/home.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
