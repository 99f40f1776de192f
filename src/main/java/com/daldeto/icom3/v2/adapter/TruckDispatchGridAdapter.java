/*
 * Binds TruckDispatch records to RecyclerView rows from the truckdispatch_rowitem layout. Each
 * bind fills four text views from the record at that position: job order number, route with pallet
 * count, pickup location and pickup time. Row taps go from the ViewHolder to a static
 * MyClickListener set through setOnItemClickListener, which every instance of this adapter shares.
 * No tap is reported until that listener has been set.
 */
package com.daldeto.icom3.v2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.listeners.ItemClickListener;
import com.daldeto.icom3.v2.model.TruckDispatch;

import java.util.ArrayList;

public class TruckDispatchGridAdapter extends RecyclerView.Adapter<TruckDispatchGridAdapter.ViewHolder> {


    /**
     * Scratch strings rewritten on every bind, holding only the last bound row's values.
     */
    String str_RoutePalletSeq, str_Time, str_JobOrderNo, str_PickupLoc;
    Context context;
    ArrayList<TruckDispatch> alName;
    private static MyClickListener myClickListener;

    public TruckDispatchGridAdapter(Context context, ArrayList<TruckDispatch> alName) {
        this.context = context;
        this.alName = alName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.truckdispatch_rowitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        str_JobOrderNo = "" + alName.get(position).getJobOrderNo();
        // Route name and pallet count share one view on two lines; route R1 with 12 pallets reads
        // R1, a line break, then "12 Pallets".
        str_RoutePalletSeq = alName.get(position).getRouteName() + "\n" + alName.get(position).getNoOfPallets() + " Pallets";
        // The empty-string prefix turns a null pickup location or time into the text null rather
        // than passing null on.
        str_PickupLoc = "" + alName.get(position).getPicupLoc();
        str_Time = "" + alName.get(position).getPickupTime();

        // The job order number goes into the view with the statcode id; this adapter puts no
        // status code in it.
        holder.txt_td_statcode.setText(str_JobOrderNo);
        holder.txt_td_routepalletseq.setText(str_RoutePalletSeq);
        holder.txt_td_pickuploc.setText(str_PickupLoc);
        holder.txt_td_time.setText(str_Time);

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        return alName.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView txt_td_statcode, txt_td_routepalletseq, txt_td_pickuploc, txt_td_time;
        private ItemClickListener clickListener;

        public ViewHolder(View view) {
            super(view);

            // The views are looked up once per inflated row, so binding only sets their text.
            txt_td_statcode = (TextView) view.findViewById(R.id.txt_td_statcode);
            txt_td_routepalletseq = (TextView) view.findViewById(R.id.txt_td_routepalletseq);
            txt_td_pickuploc = (TextView) view.findViewById(R.id.txt_td_pickuploc);
            txt_td_time = (TextView) view.findViewById(R.id.txt_td_time);
            view.setOnClickListener(this);

        }

        /**
         * Stores the listener that onLongClick calls with the adapter position and true.
         */
        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Checks for a listener first, so a tap made before setOnItemClickListener has been
            // called does nothing.
            if (myClickListener != null)
                myClickListener.onItemClick(getPosition(), view);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getAdapterPosition(), true);
            return true;
        }
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
