/*
 * Fragment that fills a vertical RecyclerView with wallpaper thumbnails for the shuffle tab.
 * onCreateView binds the views, keeps the view's context in myCtx and starts a load at once;
 * pull-to-refresh and the retry button start the same load again. Every load goes through
 * refreshContent, which hands the recycler, progress bar, error bar, refresh layout and error text
 * to a fresh ThumbnailBackground task that fills them or reports an error on them when it
 * finishes.
 */
package com.evleno.wallp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ShuffleTab extends Fragment {

    RecyclerView shuffleTab;
    ProgressBar bar;
    LinearLayout errorBar;
    Button retry;
    Context myCtx;
    SwipeRefreshLayout mySwipeRefreshLayout;
    TextView intErrText;

    public ShuffleTab() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_shuffle_tab, container, false);

        shuffleTab = v.findViewById(R.id.front_recyclerShuffle);

        bar = v.findViewById(R.id.progressBarFrontShuffle);

        shuffleTab.setLayoutManager(new LinearLayoutManager(v.getContext()));
        // No adapter is set here; the list stays empty until a finished load sets a FrontAdapter
        // on it.
        shuffleTab.setAdapter(null);

        errorBar = v.findViewById(R.id.connectionerrorShuffle);


        retry = v.findViewById(R.id.retryButtonShuffle);

        myCtx = v.getContext();

        intErrText = v.findViewById(R.id.errIntTabS);

        mySwipeRefreshLayout = v.findViewById(R.id.swipeRefreshShuffle);

        // The first load starts before the listeners are attached; the task only touches the views
        // once it finishes, so this order does not matter.
        refreshContent(myCtx);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshContent(myCtx);
                    }
                }
        );

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation aa = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_up);
                // The new load starts together with the slide-up of the error bar, which is hidden
                // only when the animation ends; the progress bar shown below is hidden again by
                // the task when it finishes.
                refreshContent(myCtx);
                aa.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        errorBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                errorBar.startAnimation(aa);
                bar.setVisibility(View.VISIBLE);

            }
        });


        return v;
    }

    /**
     * Builds a new task per call, since an AsyncTask instance can be executed only once; the tab
     * key "shuffle" selects which list the task requests.
     */
    public void refreshContent(Context ctx)
    {
        ThumbnailBackground backgroundmethod =
                new ThumbnailBackground(ctx, shuffleTab, bar,errorBar,mySwipeRefreshLayout,intErrText);
        String tab = "shuffle";
        backgroundmethod.execute(tab);
    }

}
