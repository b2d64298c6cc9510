/*
 * Shows a paged banner of images and keeps the dots and the automatic paging in step.
 * setImageResources copies the URLs, builds one dot per URL and sets a fresh adapter whose pages
 * ask the listener to load each image and pass clicks back. The pager's page-change callback
 * lights the matching dot. A runnable on the main-thread handler advances the page and reposts
 * itself every CYCLE_DELAY milliseconds. The cycling flag lets setImageResources restart that
 * timer for new data while cycling is on.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrevan.ebao.qiqihar.R;

import java.util.ArrayList;

/**
 * Banner carousel: one page per image URL with a row of dots, turning to the next page every few
 * seconds between startImageCycle() and pushImageCycle(). The listener loads each image and hears
 * the taps.
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleListener {
        void loadImage(String url, ImageView imageView);

        void onImageClick(int position, View imageView);
    }

    /**
     * Milliseconds between page turns.
     */
    private static final long CYCLE_DELAY = 4000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final ArrayList<String> urls = new ArrayList<String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageCycleListener listener;
    /**
     * True from startImageCycle until pushImageCycle; setImageResources reads it to decide whether
     * to restart the timer.
     */
    private boolean cycling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 3 images the pages run 0, 1, 2, 0, because the modulo wraps the last page back
            // to the first. With one image or none the page stays put, but the runnable still
            // reposts itself.
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
            }
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        // 6 dp converted to pixels by screen density, e.g. 12 px at density 2.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        dots.setPadding(padding, padding, padding, padding);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setImageResources(ArrayList<String> imageUrls, ImageCycleListener cycleListener) {
        listener = cycleListener;
        urls.clear();
        urls.addAll(imageUrls);
        dots.removeAllViews();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            dots.addView(dot, lp);
        }
        // Setting a new adapter each time makes the pager build its pages from the new URL list.
        pager.setAdapter(new CycleAdapter());
        // Lights dot 0 directly, so the row matches the first page before any page change is
        // heard.
        showDot(0);
        // Restarts the delay so the new set gets a full interval on its first page.
        if (cycling) {
            startImageCycle();
        }
    }

    public void startImageCycle() {
        // Removing first leaves at most one pending runnable, so repeated calls don't stack up and
        // speed the cycle.
        handler.removeCallbacks(next);
        cycling = true;
        handler.postDelayed(next, CYCLE_DELAY);
    }

    public void pushImageCycle() {
        cycling = false;
        handler.removeCallbacks(next);
    }

    private void showDot(int position) {
        // Every dot is redrawn, so only the dot at position is on; a position past the last dot
        // leaves all of them off.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.view_dot_on
                    : R.drawable.view_dot_off);
        }
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its ImageView itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so clicks go to the listener from
                    // the latest setImageResources call.
                    if (listener != null) {
                        listener.onImageClick(position, v);
                    }
                }
            });
            // The image is added to the pager before the listener is asked to load into it.
            container.addView(image);
            if (listener != null) {
                listener.loadImage(urls.get(position), image);
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
