/*
 * Lists friend-search results, each with a name and an add icon that starts a request through
 * AddFriendClickListener. Rows keep a SearchResultViewHolder in the view's tag. The holder, not
 * the position, goes to the listener, so AddFriendCallback updates whatever row view it was bound
 * to.
 */
package com.beldefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.client.api.data.model.Item;
import android.text.TextUtils;
import com.beldefen.android.R;

import java.util.List;

public class SearchResultAdapter extends BaseFriendAdapter {
    private LayoutInflater inflater;
    /**
     * AddFriendClickListener and AddFriendCallback read this context for strings, toasts and
     * analytics.
     */
    Context context;


    public SearchResultAdapter(Context context) {
        super(context);

        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * This only delegates, so no extra state is kept here.
     */
    @Override
    public void setItems(List items) {
        super.setItems(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder = null;

        // A new row finds its children once and stores them in the holder. Later binds reuse it
        // from the tag.
        if (convertView == null) {
            holder = new SearchResultViewHolder();
            // get view
            convertView = inflater.inflate(R.layout.list_result_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.resultView = (TextView) convertView.findViewById(R.id.tv_result);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_adding);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.okIcon = (ImageView) convertView.findViewById(R.id.iv_ok);
            holder.layoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_item);

            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }

        try {
            // The row shows the nickname, or the username when the nickname is empty.
            Item result = (Item) getItem(position);

            // Shows path, or title when path is empty by TextUtils.isEmpty.
            holder.nameView.setText(TextUtils.isEmpty(result.nickname) ? result.username : result.nickname);
            // A recycled row may still show an earlier result's spinner or sent text.
            holder.progressBar.setVisibility(View.GONE);
            // These resets leave okIcon as the recycled row had it.
            holder.resultView.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.VISIBLE);
            // A new listener is built on each bind, so the icon requests the current result's
            // uuid.
            holder.addIcon.setOnClickListener(new AddFriendClickListener(this, holder, result));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }
}
