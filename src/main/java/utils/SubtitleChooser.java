/*
 * Builds a track-picking dialog from the DefaultTrackSelector passed to createForTrackSelector.
 * onCreateDialog walks the currently mapped renderers, text first and then audio, and collects a
 * display label and a TrackSelectionOverride for every handled track into two parallel lists.
 * Tapping row n applies override n to the same selector, and dismissal is forwarded to the
 * listener given at creation.
 */
package utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.ixralio.proclub.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the player's current subtitle and audio tracks; the one tapped is selected through the
 * track selector.
 */
public class SubtitleChooser extends DialogFragment {
    private static final int[] TRACK_TYPES = {C.TRACK_TYPE_TEXT, C.TRACK_TYPE_AUDIO};

    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * The selector and listener are stored in fields, not in the arguments bundle, so a fragment
     * the system recreates has both null; onCreateDialog then shows the no-tracks message.
     */
    public static SubtitleChooser createForTrackSelector(DefaultTrackSelector trackSelector,
                                                         DialogInterface.OnDismissListener onDismissListener) {
        SubtitleChooser chooser = new SubtitleChooser();
        chooser.trackSelector = trackSelector;
        chooser.onDismissListener = onDismissListener;
        return chooser;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> labels = new ArrayList<>();
        List<TrackSelectionOverride> overrides = new ArrayList<>();
        // No selector, or no tracks mapped yet, leaves both lists empty.
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info != null) {
            for (int type : TRACK_TYPES) {
                for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
                    if (info.getRendererType(renderer) != type) {
                        continue;
                    }
                    TrackGroupArray groups = info.getTrackGroups(renderer);
                    for (int g = 0; g < groups.length; g++) {
                        TrackGroup group = groups.get(g);
                        for (int track = 0; track < group.length; track++) {
                            // Only tracks the renderer reports as FORMAT_HANDLED are offered.
                            // Labels and overrides are appended together, so the index a tap
                            // reports picks the matching override.
                            if (info.getTrackSupport(renderer, g, track) == C.FORMAT_HANDLED) {
                                // The number is a running count across both types, so the third
                                // listed track gets 3 whether it is text or audio.
                                labels.add(label(type, group.getFormat(track), labels.size() + 1));
                                overrides.add(new TrackSelectionOverride(group, track));
                            }
                        }
                    }
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(R.string.choose_track);
        if (labels.isEmpty()) {
            builder.setMessage(R.string.no_tracks).setPositiveButton(android.R.string.ok, null);
        } else {
            builder.setItems(labels.toArray(new String[0]), (dialog, which) -> select(overrides.get(which)));
        }
        return builder.create();
    }

    private void select(TrackSelectionOverride override) {
        // setOverrideForType replaces any earlier override of the same track type, and re-enabling
        // the type brings back a type that had been turned off, such as hidden subtitles.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setOverrideForType(override)
                .setTrackTypeDisabled(override.getType(), false));
    }

    private String label(int type, Format format, int number) {
        String name = format.label;
        // "und" is the undetermined-language code, so it is treated like no language. For example,
        // a track with language "es" and no label gets the display name of Spanish in the device's
        // language.
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(format.language) && !"und".equals(format.language)) {
            name = new Locale(format.language).getDisplayLanguage();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(number);
        }
        // Example: an audio track with no label or language, listed fourth, becomes the
        // track_audio string formatted with "4".
        return getString(type == C.TRACK_TYPE_TEXT ? R.string.track_subtitle : R.string.track_audio, name);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
