/*
 * Holds the source, disposables, view and schedulers that the renderer and the error handler read,
 * and hides the statistics section.
 */
package app.advert.statistics.presentation;

import android.view.View;

import ad.details.fragment.AdDetailFragment;
import app.advert.statistics.mapping.StatisticsSource;
import app.advert.statistics.view.StatisticsView;
import app.rx.SchedulerTransformers;
import io.reactivex.disposables.CompositeDisposable;

public class StatisticsPresenter {
    public StatisticsSource source;
    public CompositeDisposable disposables;
    public StatisticsView view;
    public SchedulerTransformers schedulers;

    public StatisticsPresenter(StatisticsSource source, CompositeDisposable disposables, StatisticsView view,
            SchedulerTransformers schedulers) {
        this.source = source;
        this.disposables = disposables;
        this.view = view;
        this.schedulers = schedulers;
    }

    /**
     * Casts the view to AdDetailFragment, so the view must be that fragment. A null view, or a
     * fragment not added to an activity, leaves the layout untouched.
     */
    public final void hide() {
        StatisticsView view = this.view;
        if (view != null) {
            AdDetailFragment fragment = (AdDetailFragment) view;
            if (fragment.isAdded()) {
                fragment.statisticsLayout.setVisibility(View.GONE);
            }
        }
    }
}
