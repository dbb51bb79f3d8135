/*
 * Lists phone contacts, puts a letter header above the first row of each letter group, and opens
 * an SMS invitation when a row is tapped. Filtering goes through ContactFilter, which searches
 * items as the full list and writes filteredItems. Each row keeps its ContactViewHolder in the
 * view's tag.
 */
package com.beldefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.model.Profile;
import com.beldefen.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseFriendAdapter implements Filterable {
    /**
     * The unfiltered list that setItems last received, which ContactFilter searches.
     */
    List items = new ArrayList();
    List filteredItems = new ArrayList();
    private ContactFilter filter;
    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams itemLayoutParams;
    Context context;

    public ContactListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // A single LayoutParams object shared by every header view.
        itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        this.items = items;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new ContactFilter(this);
        return filter;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;

        // A new row inflates once and caches its children in a holder. A recycled row reuses that
        // holder.
        if (convertView == null) {
            holder = new ContactViewHolder();
            // get view
            convertView = inflater.inflate(R.layout.list_contacts_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
            holder.layoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_item);
            holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
            holder.alphaView.setLayoutParams(itemLayoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // previousStr starts empty and is always reassigned before the comparison.
        String currentStr, previousStr = "";
        try {
            Profile friend = (Profile) getItem(position);
            // The header letter comes from StringUtils.getIndexLetter of getPhone. For example,
            // rows with letters A, A, B show headers on rows 0 and 2 only.
            currentStr = StringUtils.getIndexLetter(friend.getPhone());
            // For the first row a space is compared instead, so it shows its header unless its own
            // letter is a space.
            if ((position - 1) >= 0)
                previousStr = StringUtils.getIndexLetter(((Profile) getItem(position - 1)).getPhone());
            else
                previousStr = " ";

            if (!previousStr.equals(currentStr)) {
                holder.alphaView.setVisibility(View.VISIBLE);
                holder.alphaView.setText(currentStr);
            } else {
                holder.alphaView.setVisibility(View.GONE);
            }
            holder.nameView.setText(friend.getName());
            // The number line shows getEmail, the same field SendSmsClickListener texts. The tap
            // listener is rebuilt on each bind so a recycled row texts its current contact.
            holder.numberView.setText(friend.getEmail());

            // send sms
            holder.layoutItem.setOnClickListener(new SendSmsClickListener(this, friend));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }
}
