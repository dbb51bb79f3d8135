/*
 * GroupContactAdapter binds this to each member cell with that member. The adapter's removeMode
 * and listener are read when the tap happens, not at bind time, so toggling the mode takes effect
 * without rebinding.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.beldefen.android.model.BaseItem;

/**
 * A member cell tap: in remove mode it hands the member to the adapter's remove request listener;
 * otherwise it does nothing.
 */
class RemoveMemberClickListener implements View.OnClickListener {
    final GroupContactAdapter adapter;
    final BaseItem member;

    RemoveMemberClickListener(GroupContactAdapter adapter, BaseItem member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        if (adapter.removeMode && adapter.removeRequestListener != null) {
            adapter.removeRequestListener.onContactSelected(member);
        }
    }
}
