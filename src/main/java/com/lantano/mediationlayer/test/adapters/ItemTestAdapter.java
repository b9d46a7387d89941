/*
 * Binds ItemTest entries to list rows. Each row shows a name, an optional version, availability
 * and dashboard-info colours, and up to four ad-type buttons. getView and getCount read only the
 * private list field, which update fills by replacing its contents; the list passed to the
 * constructor goes only to the ArrayAdapter superclass. Button taps are forwarded to an
 * OnItemClickListener with the row position and one of the TYPE_ codes.
 */
package com.lantano.mediationlayer.test.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantano.mediationlayer.R;
import com.lantano.mediationlayer.test.models.ItemTest;
import com.lantano.mediationlayer.utils.PreConditions;

import java.util.ArrayList;
import java.util.List;

public class ItemTestAdapter extends ArrayAdapter<ItemTest> {

    /**
     * Codes passed as the type argument of OnItemClickListener.onClick, telling which of the four
     * row buttons was tapped.
     */
    public static final int TYPE_BANNER = 1001;
    public static final int TYPE_INTERSTITIAL = 1002;
    public static final int TYPE_VIDEO = 1003;
    public static final int TYPE_REWARDED = 1004;

    /**
     * Rows shown by getView and counted by getCount. It starts empty and changes only through
     * update.
     */
    private final List<ItemTest> list = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;

    public ItemTestAdapter(@NonNull final Context context, @NonNull final ArrayList<ItemTest> list,
            @NonNull final OnItemClickListener onItemClickListener) {

        super(context, 0, list);
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Indexes the private list, so position must be below list.size(), which is the value
        // getCount reports to the host view.
        final ItemTest itemTest = list.get(position);
        final ViewHolder viewHolder;

        // A null convertView means no recycled row is offered. A new row is inflated and its child
        // views are cached in a ViewHolder stored as the tag, so later reuses skip the
        // findViewById lookups.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_test, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.layoutTypes = convertView.findViewById(R.id.layout_types);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.version = convertView.findViewById(R.id.version);
            viewHolder.available = convertView.findViewById(R.id.available);
            viewHolder.dashboardInfo = convertView.findViewById(R.id.dashboardInfo);
            viewHolder.banner = convertView.findViewById(R.id.banner);
            viewHolder.interstitial = convertView.findViewById(R.id.interstitial);
            viewHolder.video = convertView.findViewById(R.id.video);
            viewHolder.rewarded = convertView.findViewById(R.id.rewarded);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(itemTest.getHumanReadableName());
        viewHolder.version.setText(itemTest.getVersion());
        // An empty or null version hides the view with GONE, so it takes no space in the row.
        viewHolder.version.setVisibility(
                PreConditions.isEmptyOrNull(itemTest.getVersion()) ?
                        View.GONE : View.VISIBLE);
        viewHolder.available.setText(getContext().getResources().getString(
                itemTest.isAvailable() ?
                        R.string.text_available : R.string.text_notAvailable));
        viewHolder.available.setTextColor(getContext().getResources().getColor(
                itemTest.isAvailable() ?
                        R.color.color_yes : R.color.color_no));
        viewHolder.dashboardInfo
                .setTextColor(getContext().getResources()
                        .getColor(itemTest.isHasDashboardInfo()
                                ? R.color.color_yes : R.color.color_no));

        // The button strip collapses with GONE only when the item supports none of the four types.
        // Otherwise each unsupported type uses INVISIBLE, which keeps its space, so the remaining
        // buttons stay where they are.
        final boolean showLayoutTypes = itemTest.isHasBanner() ||
                itemTest.isHasInterstitial() ||
                itemTest.isHasVideo() ||
                itemTest.isHasRewarded();
        viewHolder.layoutTypes.setVisibility(showLayoutTypes ? View.VISIBLE : View.GONE);

        viewHolder.banner.setVisibility(itemTest.isHasBanner() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.interstitial
                .setVisibility(itemTest.isHasInterstitial() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.video
                .setVisibility(itemTest.isHasVideo() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.rewarded
                .setVisibility(itemTest.isHasRewarded() ? View.VISIBLE : View.INVISIBLE);

        // Support decides visibility, but a button is tappable only once its loaded flag is set.
        // For example, hasBanner true with loadedBanner false shows a disabled banner button.
        viewHolder.banner.setEnabled(itemTest.isLoadedBanner());
        viewHolder.interstitial.setEnabled(itemTest.isLoadedInterstitial());
        viewHolder.video.setEnabled(itemTest.isLoadedVideo());
        viewHolder.rewarded.setEnabled(itemTest.isLoadedRewarded());

        // Listeners are set on every bind, not only at inflation. A recycled row must report the
        // position it is bound to now, not the one it was first created for.
        viewHolder.banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, TYPE_BANNER);
                }
            }
        });
        viewHolder.interstitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, TYPE_INTERSTITIAL);
                }
            }
        });
        viewHolder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, TYPE_VIDEO);
                }
            }
        });
        viewHolder.rewarded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, TYPE_REWARDED);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    /**
     * Clears the adapter's own list and copies the argument's items into it, so later edits to the
     * caller's list are not seen here.
     */
    @UiThread
    public void update(@NonNull final List<ItemTest> list) {

        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * Caches one row's child views so a recycled convertView is rebound without looking them up
     * again.
     */
    private static class ViewHolder {

        private LinearLayout layoutTypes;
        private TextView name;
        private TextView version;
        private TextView available;
        private TextView dashboardInfo;
        private Button banner;
        private Button interstitial;
        private Button video;
        private Button rewarded;
    }

    /**
     * Receives the row position and one of the TYPE_ codes. The adapter skips the call when the
     * listener is null.
     */
    public interface OnItemClickListener {

        void onClick(int position, int type);
    }
}
