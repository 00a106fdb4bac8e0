/*
 * Supplies a ViewPager with pages, each showing one drawable from a list of resource ids with a
 * fade-in. instantiateItem inflates the page, adds it to the container and returns the page view
 * itself as the key, which isViewFromObject matches by equals and destroyItem removes. The page
 * count is the list size.
 */
package com.ralnetor.smaterr.adapters;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.ralnetor.smaterr.R;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private AppCompatActivity context;


    public SlidingImage_Adapter(AppCompatActivity context,ArrayList<Integer> IMAGES) {
        this.context = context;
        this.IMAGES=IMAGES;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        ImageView imageView = imageLayout.findViewById(R.id.image);
        Animation animationfadein = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        imageView.startAnimation(animationfadein);
        imageView.setImageResource(IMAGES.get(position));
        // The page is added here because it was inflated with attachToRoot false, so the container
        // does not hold it yet.
        view.addView(imageLayout, 0);
        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}
    /**
     * Returning null here, and ignoring restoreState, means no adapter state survives recreation;
     * pages are rebuilt from IMAGES.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
