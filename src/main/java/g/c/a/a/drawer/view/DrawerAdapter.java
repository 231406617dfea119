/*
 * RecyclerView adapter that builds the navigation drawer from drawerState.items.entries. Each
 * entry's maxSize gives its view type, and onCreateViewHolder maps that type to a layout and
 * holder. onBindViewHolder then chooses its branch by comparing the entry's columns value with
 * those same layout ids. Binding reads four counters (favourites, history, saved searches, unread
 * messages) and shows them on info rows 3 to 6. selectedPosition and clickListener are public
 * fields set from outside and read on every bind. Clicks go to the controller together with the
 * holder's adapter position at bind time.
 */
package g.c.a.a.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drawer.adapter.AccountViewHolder;
import app.drawer.adapter.DoubleLineViewHolder;
import app.drawer.adapter.AboutClickListener;
import app.drawer.adapter.DrawerItemClickListener;
import app.drawer.adapter.InfoViewHolder;
import app.drawer.adapter.RowClickListener;
import app.drawer.adapter.SectionClickListener;
import app.drawer.adapter.SimpleViewHolder;
import app.drawer.adapter.UrlClickListener;
import app.drawer.controller.NavigationDrawerController;
import g.c.a.a.drawer.model.DrawerState;
import app.favourite.presenter.FavouriteAdChecker;
import app.history.holder.AdvertHistoryHolder;
import app.history.repository.HistoryRepository;
import app.map.SearchCountStore;
import app.messages.counters.MessagesManager;

import common.util.AppUtils;

import ua.otodom.R;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FavouriteAdChecker session;
    public final SearchCountStore badgeCounts;
    public final MessagesManager stats;
    public final AdvertHistoryHolder appConfig;
    public DrawerState drawerState;
    /**
     * Row drawn highlighted, whose info icon uses the entry's minSize instead of rows; it starts
     * at 0 until assigned.
     */
    public int selectedPosition;
    /**
     * Read at bind time and passed into each row's click listener, so rows bound before it is
     * assigned keep the value that was current then.
     */
    public NavigationDrawerController clickListener;

    public DrawerAdapter(FavouriteAdChecker session,
                         SearchCountStore counts,
                         MessagesManager stats,
                         AdvertHistoryHolder appConfig,
                         DrawerState drawerState) {
        this.session = session;
        this.badgeCounts = counts;
        this.stats = stats;
        this.appConfig = appConfig;
        this.drawerState = drawerState;

    }

    @Override
    public int getItemCount() {
        return drawerState.items.entries.size();
    }

    /**
     * The view type comes from the entry's maxSize field, and onCreateViewHolder turns it into a
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        int type = drawerState.items.entries.get(position).maxSize;
        return position == -1 ? 0 : type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen from the entry's columns value, which must name the same layout
        // that maxSize selected, because each branch casts the holder and a mismatch throws
        // ClassCastException.
        int layoutId = drawerState.items.entries.get(position).columns;
        if (position == -1) {
            layoutId = 0;
        }
        // All four counters are read on every bind, whatever the row type. History falls back to 0
        // when its repository is null.
        int favouritesCount = session.repository.getFavouritesCount();
        HistoryRepository historyHelper = appConfig.historySource.historyRepository;
        int historyCount = historyHelper != null ? historyHelper.getCount() : 0;
        int savedSearchCount = badgeCounts.savedSearchCount;
        int unreadMessages = stats.unreadCount;

        final DrawerState state = this.drawerState;
        final int selected = this.selectedPosition;
        final NavigationDrawerController click = this.clickListener;

        if (layoutId == R.layout.item_drawer_simple) {
            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            int titleId = state.items.entries.get(position).ids.get(0).intValue();
            TextView titleView = viewHolder.titleView;
            titleView.setText(state.labelFormatter.getStringOrNull(titleView.getContext(), position, titleId));
            // The listener keeps the position as it was when this row was bound.
            int adapterPosition = viewHolder.getAdapterPosition();
            viewHolder.itemView.setOnClickListener(new RowClickListener(click, adapterPosition));
        } else if (layoutId == R.layout.item_drawer_account) {
            AccountViewHolder viewHolder = (AccountViewHolder) holder;
            // Holders are recycled, so all three text lines are hidden and set to end-ellipsize
            // first; the branches below then show only the lines that apply.
            viewHolder.loginView.setVisibility(View.GONE);
            viewHolder.detailView.setVisibility(View.GONE);
            viewHolder.nameView.setVisibility(View.GONE);
            TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
            viewHolder.nameView.setEllipsize(truncateAt);
            viewHolder.detailView.setEllipsize(truncateAt);
            viewHolder.loginView.setEllipsize(truncateAt);
            ImageView headerView = viewHolder.headerView;
            Context context = headerView.getContext();
            headerView.setImageDrawable(context.getDrawable(2131165538));
            // Logged in: the name is shown (realName, falling back to userName), the profile
            // picture is loaded, and the email appears only when it is non-empty. Logged out: a
            // placeholder avatar and the login label are shown.
            if (state.user.hasUserId()) {
                viewHolder.nameView.setVisibility(View.VISIBLE);
                ImageView avatarView = viewHolder.avatarView;
                state.priceRenderer.loadProfilePicture(avatarView, avatarView.getContext(), state.iconProvider, state.badgeCounter);
                state.priceRenderer.setTextOrFallback(viewHolder.nameView, state.user.realName, state.user.userName);
                String email = state.user.email;
                if (AppUtils.isNotEmpty(email)) {
                    viewHolder.detailView.setText(email);
                    viewHolder.detailView.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView avatarView = viewHolder.avatarView;
                avatarView.setImageDrawable(avatarView.getContext().getDrawable(2131165391));
                viewHolder.loginView.setVisibility(View.VISIBLE);
                viewHolder.loginView.setText(R.string.drawer_login);
            }
            // The login flag is fixed into the listener at bind time, so the row must be rebound
            // after the session changes.
            boolean loggedIn = state.user.hasUserId();
            int adapterPosition = viewHolder.getAdapterPosition();
            viewHolder.itemView.setOnClickListener(new DrawerItemClickListener(loggedIn, click, adapterPosition));
        } else if (layoutId == R.layout.item_drawer_info) {
            InfoViewHolder viewHolder = (InfoViewHolder) holder;
            // Example: with selected = 3, row 3 gets its entry's minSize icon and every other info
            // row gets its rows icon.
            int iconId = position == selected
                    ? state.items.entries.get(position).minSize
                    : state.items.entries.get(position).rows;
            ImageView iconView = viewHolder.iconView;
            Context context = iconView.getContext();
            iconView.setImageDrawable(state.iconProvider.getCompatDrawable(context, position == -1 ? 0 : iconId));
            int titleId = state.items.entries.get(position).ids.get(0).intValue();
            TextView titleView = viewHolder.titleView;
            titleView.setText(state.labelFormatter.getStringOrNull(titleView.getContext(), position, titleId));
            // Hidden first because showBadge can only show the counter. Otherwise a recycled
            // holder, or a count that has dropped to 0, would keep its old badge.
            viewHolder.counterText.setVisibility(View.GONE);
            // Positions 3 to 6 carry a counter badge
            if (position == 3) {
                // Order of counters: favourites, history, saved searches, unread messages.
                state.showBadge(favouritesCount, viewHolder);
            } else if (position == 4) {
                state.showBadge(historyCount, viewHolder);
            } else if (position == 5) {
                state.showBadge(savedSearchCount, viewHolder);
            } else if (position == 6) {
                state.showBadge(unreadMessages, viewHolder);
            }
            // Highlighting compares the adapter position, while the icon choice above compares the
            // bound position.
            if (viewHolder.getAdapterPosition() == selected) {
                viewHolder.setHighlighted(true);
            } else {
                viewHolder.setHighlighted(false);
            }
            int adapterPosition = viewHolder.getAdapterPosition();
            viewHolder.itemView.setOnClickListener(new SectionClickListener(click, adapterPosition));
        } else if (layoutId == R.layout.item_drawer_double) {
            // A double-line entry must carry at least two ids, or get(1) throws.
            DoubleLineViewHolder viewHolder = (DoubleLineViewHolder) holder;
            int firstTitleId = state.items.entries.get(position).ids.get(0).intValue();
            int secondTitleId = state.items.entries.get(position).ids.get(1).intValue();
            TextView firstLine = viewHolder.leftText;
            firstLine.setText(state.labelFormatter.getStringOrNull(firstLine.getContext(), position, firstTitleId));
            TextView secondLine = viewHolder.rightText;
            secondLine.setText(state.labelFormatter.getStringOrNull(secondLine.getContext(), position, secondTitleId));
            // The URL is rebuilt on every bind from settings, config and sectionKey. The left text
            // opens it through the tab opener, and the right text gets its own listener.
            String url = state.settings.buildAlternateArticleUrl(state.config, state.sectionKey);
            viewHolder.leftText.setOnClickListener(new UrlClickListener(viewHolder, state.tracker, url));
            viewHolder.rightText.setOnClickListener(new AboutClickListener(viewHolder));
        }
    }

    /**
     * Type 0 gives the account row, 1 the info row and 3 the double-line row; any other value,
     * such as 2, falls back to the simple row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutRes;
        if (viewType == 0) {
            layoutRes = R.layout.item_drawer_account;
        } else if (viewType == 1) {
            layoutRes = R.layout.item_drawer_info;
        } else if (viewType == 3) {
            layoutRes = R.layout.item_drawer_double;
        } else {
            layoutRes = R.layout.item_drawer_simple;
        }
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);

        if (viewType == 0) {
            return new AccountViewHolder(view);
        } else if (viewType == 1) {
            return new InfoViewHolder(view);
        } else if (viewType == 3) {
            return new DoubleLineViewHolder(view);
        } else {
            return new SimpleViewHolder(view);
        }
    }
}
