/*
 * Wraps an item view in a RecyclerView.ViewHolder and adds no fields or binding.
 */
package com.pelvelix.deliver.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MsgViewHolder extends RecyclerView.ViewHolder{

    public MsgViewHolder(View v){
        super(v);
    }
}
