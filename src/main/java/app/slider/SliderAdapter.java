/*
 * Turns a list of banners into ViewPager pages. instantiateItem inflates a fresh view for each
 * page, adds it to the container and returns that view as the page's key, and destroyItem later
 * removes the same view. A null list gives no pages.
 */
package app.slider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixralio.proclub.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.dto.BannerDto;

/**
 * Pages of the home slider: each slide's image with its title. A slide carries no content type,
 * which the details screen needs, so a slide is not tappable.
 */
public class SliderAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<BannerDto> slides;

    public SliderAdapter(Activity activity, List<BannerDto> slides) {
        this.activity = activity;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so an adapter made with null shows an empty pager
        // instead of failing.
        return slides == null ? 0 : slides.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key that instantiateItem returns is the page view itself, so matching by identity is
        // all that is needed.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerDto slide = slides.get(position);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_slider, container, false);
        ImageView image = view.findViewById(R.id.slide_image);
        TextView title = view.findViewById(R.id.slide_title);

        title.setText(slide.getTitle());
        // Picasso is asked only when there is a URL; a null or empty one leaves the image as the
        // layout draws it. fit and centerCrop scale the picture to the view's size and crop the
        // overflow.
        if (slide.getImageUrl() != null && !slide.getImageUrl().isEmpty()) {
            Picasso.get().load(slide.getImageUrl()).fit().centerCrop().into(image);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
