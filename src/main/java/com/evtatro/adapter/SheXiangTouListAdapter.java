package com.evtatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoren.khbnew.R;
import com.evtatro.bean.DeviceBean;

import java.util.List;

/**
 * One row per device, showing its name; a tap and a long press are handed to the OnItemClick
 * with the row's position.
 */
public class SheXiangTouListAdapter extends RecyclerView.Adapter<SheXiangTouListAdapter.ViewHolder> {
    private Context context;
    private List<DeviceBean> data;
    private OnItemClick onItemClick;

    public SheXiangTouListAdapter(Context context, List<DeviceBean> data, OnItemClick onItemClick) {
        this.context = context;
        this.data = data;
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params come out right.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(data.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at bind, so it stays right after
                // rows move; it is -1 (NO_POSITION) while the row is being removed.
                onItemClick.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemClick.onLongClick(holder.getAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClick {
        void onItemClick(int position);

        void onLongClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_device_name);
        }
    }
}
