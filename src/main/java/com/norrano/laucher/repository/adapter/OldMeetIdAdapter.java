/*
 * RecyclerView adapter that shows one row per OldMeetBean, setting each row's title to its meetid.
 * The constructor keeps the caller's list by reference, so removeItems changes that same list.
 * Tapping a row passes the row position and a type of 1 to the registered OnItemClick.
 */
package com.norrano.laucher.repository.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoren.khbnew.R;
import com.norrano.laucher.repository.data.OldMeetBean;

import java.util.List;

public class OldMeetIdAdapter extends RecyclerView.Adapter<OldMeetIdAdapter.ViewHolder> {
    private OnItemClick onItemClick;
    private Context context;


    public OnItemClick getOnItemClick() {
        return onItemClick;
    }

    /**
     * An out-of-range position throws from List.get.
     */
    public OldMeetBean getOldMeetBean(int position) {
        return data.get(position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private int pageNo = 1;
    private List<OldMeetBean> data;

    public OldMeetIdAdapter(Context context, List<OldMeetBean> data) {
        this.context = context;
        this.data = data;
    }


    /**
     * This removes from the shared list and redraws every row. Later entries move down one place,
     * so removing 1 from [a, b, c] leaves c at position 1.
     */
    public void removeItems(int position) {
        data.remove(position);
        notifyDataSetChanged();

    }

    @Override
    public OldMeetIdAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_old_meetid, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OldMeetIdAdapter.ViewHolder holder, final int position) {
        holder.tvTitle.setText(data.get(position).getMeetid());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a listener set after binding still gets
                // taps. With none set, the tap is ignored.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position,1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.v("adapter98", data.size() + "");
        return data.size();
    }

    public interface OnItemClick {
        /**
         * pos is the adapter position and type is a caller-defined tag. This adapter always sends
         * 1, for a whole-row tap.
         */
        void onItemClick(int pos,int type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvContent;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_meetID);

        }
    }
}
