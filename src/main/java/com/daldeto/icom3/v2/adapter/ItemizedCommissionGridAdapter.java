/*
 * Binds each DriverCommissionItemized record to an itemized_commission_rowitem row showing its job
 * order number, a one-line pickup date, truck and route summary, total expenses and total pay.
 * Taps on each row's ll_comm_rowitem1 layout go to a static MyClickListener that all instances of
 * this adapter share.
 */
package com.daldeto.icom3.v2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.listeners.ItemClickListener;
import com.daldeto.icom3.v2.model.DriverCommissionItemized;

import java.util.ArrayList;

public class ItemizedCommissionGridAdapter extends RecyclerView.Adapter<ItemizedCommissionGridAdapter.ViewHolder> {
    Context context;
    ArrayList<DriverCommissionItemized> alName;
    /**
     * Static, so setOnItemClickListener on any instance sets the listener for every instance.
     */
    private static MyClickListener myClickListener;

    public ItemizedCommissionGridAdapter(Context context, ArrayList<DriverCommissionItemized> alName) {
        this.context = context;
        this.alName = alName;
    }

    @Override
    public ItemizedCommissionGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemized_commission_rowitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemizedCommissionGridAdapter.ViewHolder holder, int position) {
        holder.txt_comm_joborderno.setText(""+alName.get(position).getJo());

        // Joins three fields with " | ", so a pickup date D, truck T and route R show as "D | T |
        // R"; a null part shows as "null".
        holder.txt_comm_seqdata.setText(alName.get(position).getPickUpDate() + " | " +  alName.get(position).getTruckNum() + " | " + alName.get(position).getRoute());

        // The "" + prefix turns the totals into text as they are, with no rounding or currency
        // formatting.
        holder.txt_comm_expenses.setText(""+alName.get(position).getTotExpenses());
        holder.txt_comm_payable.setText(""+alName.get(position).getTotPay());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView txt_comm_joborderno, txt_comm_seqdata, txt_comm_expenses, txt_comm_payable;
        LinearLayout ll_comm_rowitem1;
        private ItemClickListener clickListener;

        public ViewHolder(View view) {
            super(view);
            ll_comm_rowitem1 = (LinearLayout) view.findViewById(R.id.ll_comm_rowitem1);
            txt_comm_joborderno = (TextView) view.findViewById(R.id.txt_comm_joborderno);
            txt_comm_seqdata = (TextView) view.findViewById(R.id.txt_comm_seqdata);
            txt_comm_expenses = (TextView) view.findViewById(R.id.txt_comm_expenses);
            txt_comm_payable = (TextView) view.findViewById(R.id.txt_comm_payable);
            // Only the inner ll_comm_rowitem1 layout takes taps, not the whole item view.
            ll_comm_rowitem1.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have been called before any tap, since the listener is
            // used without a null check.
            myClickListener.onItemClick(getPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            // setClickListener must have been called before a long press reaches here; returning
            // true consumes it.
            clickListener.onClick(v, getAdapterPosition(), true);
            return true;
        }


    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    @Override
    public int getItemCount() {
        return alName.size();
    }
}
