/*
 * Binds each FuelLog in the list to a fuellog_row_item row, where the request's approval status
 * picks which of three panels show, the tank icon, and the label texts and colors.
 * onBindViewHolder copies the record's fields into the adapter's string fields, puts each of the
 * three dates on two lines, then branches on the status. Row taps go through ViewHolder.onClick to
 * one static MyClickListener, set by setOnItemClickListener and shared by all instances of this
 * adapter.
 */
package com.daldeto.icom3.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.listeners.ItemClickListener;
import com.daldeto.icom3.v2.model.FuelLog;

import java.util.ArrayList;

public class FuelLogReportGridAdapter extends RecyclerView.Adapter<FuelLogReportGridAdapter.ViewHolder> {
    Context context;
    ArrayList<FuelLog> alName;
    /**
     * Static, so one listener serves every holder of every adapter instance; the last call to
     * setOnItemClickListener on any instance replaces it for all.
     */
    private static MyClickListener myClickListener;
    /**
     * Scratch fields that each bind rewrites before it reads them, so they carry a row's values
     * only within one onBindViewHolder call.
     */
    String str_fuellog_voucherno, str_fuellog_requestedDate, str_fuellog_requestedqty, str_fuellog_status,
            str_fuellog_approvedqty, str_fuellog_approvereject_date, str_fuellog_pumpinqty, str_fuellog_pumpin_date;
    /**
     * Hold the space-split parts of the three dates, used only to rebuild the two-line date text.
     */
    String[] str_Reqdate_array, str_AppRejdate_array, str_PumpIndate_array;

    public FuelLogReportGridAdapter(Context context, ArrayList<FuelLog> alName) {
        this.context = context;
        this.alName = alName;
    }

    @Override
    public FuelLogReportGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fuellog_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FuelLogReportGridAdapter.ViewHolder holder, int position) {
        // The "" + prefix turns each getter's result into text, whatever its type; a null result
        // becomes the string "null", which is not blank, so the date steps below show it
        // unchanged.
        str_fuellog_requestedqty = ""+alName.get(position).getReqFuelQty();
        str_fuellog_requestedDate = ""+alName.get(position).getReqDate();
        str_fuellog_voucherno = ""+alName.get(position).getVoucherNo();
        str_fuellog_status = ""+alName.get(position).getApprovedStatus();
        str_fuellog_approvedqty = ""+alName.get(position).getApprovedQty();
        str_fuellog_approvereject_date = ""+alName.get(position).getApprovedDateTime();
        str_fuellog_pumpinqty = ""+alName.get(position).getPumpInFuelQty();
        str_fuellog_pumpin_date = ""+alName.get(position).getPumpInDate();

        // Puts the first space-separated part of the date on its own line and the next two on a
        // second line, so "A B C" becomes "A\nB C". Parts after the third are dropped. Blank
        // values, and values of fewer than three parts, are shown unchanged.
        if (!str_fuellog_requestedDate.trim().equalsIgnoreCase("")) {
            str_Reqdate_array = str_fuellog_requestedDate.split(" ");
            if (str_Reqdate_array.length > 2)
                str_fuellog_requestedDate = str_Reqdate_array[0] + "\n" + str_Reqdate_array[1] + " " + str_Reqdate_array[2];
        }
        if (!str_fuellog_approvereject_date.trim().equalsIgnoreCase("")) {
            str_AppRejdate_array = str_fuellog_approvereject_date.split(" ");
            if (str_AppRejdate_array.length > 2)
                str_fuellog_approvereject_date = str_AppRejdate_array[0] + "\n" + str_AppRejdate_array[1] + " " + str_AppRejdate_array[2];
        }
        if (!str_fuellog_pumpin_date.trim().equalsIgnoreCase("")) {
            str_PumpIndate_array = str_fuellog_pumpin_date.split(" ");
            if (str_PumpIndate_array.length > 2)
                str_fuellog_pumpin_date = str_PumpIndate_array[0] + "\n" + str_PumpIndate_array[1] + " " + str_PumpIndate_array[2];
        }

        // Status is compared ignoring case, so "approved" and "APPROVED" both pick this branch; a
        // status matching none of the four branches, including "null", sets no view, and the row
        // keeps whatever its previous bind showed.
        if (str_fuellog_status.equalsIgnoreCase("Approved")) {
            holder.ll_fuellog_pending.setVisibility(View.GONE);
            holder.ll_fuellog_openclose.setVisibility(View.GONE);
            // Only the approval panel shows; the pending and redemption panels are hidden.
            holder.ll_fuellog_approvereject.setVisibility(View.VISIBLE);

            holder.img_fuellog_tank.setImageResource(R.drawable.ic_fueltank_approved);

            holder.txt_fuellog_requestedqty.setText(str_fuellog_requestedqty);
            holder.txt_fuellog_voucherno.setText("#" + str_fuellog_voucherno);
            // The approved quantity goes inside the label, so an approved quantity of 20 shows as
            // "Approved (20 Ltrs.)".
            holder.txt_fuellog_approvereject.setText("Approved ("+str_fuellog_approvedqty+" Ltrs.)");
            holder.txt_fuellog_approvereject.setTextColor(Color.parseColor("#03A9F4"));
            holder.txt_fuellog_requested_date.setText(str_fuellog_requestedDate);
            holder.txt_fuellog_approverejectrequested.setText("Approved on ");
            holder.txt_fuellog_approverejectrequested.setTextColor(Color.parseColor("#474747"));
            holder.txt_fuellog_approverejectrequested_date.setText(str_fuellog_approvereject_date);

            // No fuel has been pumped in at this stage, so a dash fills the date slot.
            holder.txt_fuellog_pumpin_date.setText("-");
        }else if (str_fuellog_status.equalsIgnoreCase("Redeemed")) {
            holder.ll_fuellog_pending.setVisibility(View.GONE);
            holder.ll_fuellog_openclose.setVisibility(View.VISIBLE);
            holder.ll_fuellog_approvereject.setVisibility(View.VISIBLE);

            holder.img_fuellog_tank.setImageResource(R.drawable.ic_fueltank_redeemed);

            holder.txt_fuellog_requestedqty.setText(str_fuellog_requestedqty);
            holder.txt_fuellog_voucherno.setText("#" + str_fuellog_voucherno);
            holder.txt_fuellog_approvereject.setText("Approved ("+str_fuellog_approvedqty+" Ltrs.)");
            holder.txt_fuellog_approvereject.setTextColor(Color.parseColor("#03A9F4"));
            holder.txt_fuellog_openclose.setText("Redeemed ("+str_fuellog_pumpinqty+" Ltrs.)");
            holder.txt_fuellog_openclose.setTextColor(Color.parseColor("#0A990A"));
            holder.txt_fuellog_requested_date.setText(str_fuellog_requestedDate);
            holder.txt_fuellog_approverejectrequested.setText("Approved on ");
            holder.txt_fuellog_approverejectrequested.setTextColor(Color.parseColor("#474747"));
            holder.txt_fuellog_approverejectrequested_date.setText(str_fuellog_approvereject_date);

            holder.txt_fuellog_pumpin_date.setText(str_fuellog_pumpin_date);
        }else if (str_fuellog_status.equalsIgnoreCase("Pending")) {
            holder.ll_fuellog_approvereject.setVisibility(View.GONE);
            holder.ll_fuellog_openclose.setVisibility(View.GONE);
            holder.ll_fuellog_pending.setVisibility(View.VISIBLE);

            holder.img_fuellog_tank.setImageResource(R.drawable.ic_fueltank_pending);

            holder.txt_fuellog_requestedqty.setText(str_fuellog_requestedqty);
            holder.txt_fuellog_pending.setText("Pending");
            holder.txt_fuellog_pending.setTextColor(Color.parseColor("#F1592A"));
            holder.txt_fuellog_requested_date.setText(str_fuellog_requestedDate);
            holder.txt_fuellog_approverejectrequested.setText("Approval");
            holder.txt_fuellog_approverejectrequested.setTextColor(Color.parseColor("#474747"));
            // This slot gets the same color string as the "Pending" label above.
            holder.txt_fuellog_approverejectrequested_date.setText("Pending");
            holder.txt_fuellog_approverejectrequested_date.setTextColor(Color.parseColor("#F1592A"));

            // Relabels the pump-in slot "Redeem" and marks its date "Pending".
            holder.txt_fuellog_pumpin.setText("Redeem");
            holder.txt_fuellog_pumpin_date.setText("Pending");
            holder.txt_fuellog_pumpin_date.setTextColor(Color.parseColor("#F1592A"));
        }else if (str_fuellog_status.equalsIgnoreCase("Rejected")) {
            holder.ll_fuellog_approvereject.setVisibility(View.GONE);
            holder.ll_fuellog_openclose.setVisibility(View.GONE);
            holder.ll_fuellog_pending.setVisibility(View.VISIBLE);

            holder.img_fuellog_tank.setImageResource(R.drawable.ic_fueltank_close);

            holder.txt_fuellog_requestedqty.setText(str_fuellog_requestedqty);
            holder.txt_fuellog_pending.setText("Rejected");
            holder.txt_fuellog_pending.setTextColor(Color.RED);
            holder.txt_fuellog_requested_date.setText(str_fuellog_requestedDate);
            holder.txt_fuellog_approverejectrequested.setText("Rejected on ");
            holder.txt_fuellog_approverejectrequested.setTextColor(Color.RED);
            holder.txt_fuellog_approverejectrequested_date.setText(str_fuellog_approvereject_date);

            holder.txt_fuellog_pumpin_date.setText("-");
            holder.txt_fuellog_pumpin_date.setTextColor(Color.parseColor("#F1592A"));
        }

    }

    /**
     * Looks up every child view once when the row is created, so each bind only sets text, colors
     * and visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView img_fuellog_tank;
        TextView txt_fuellog_requestedqty, txt_fuellog_voucherno, txt_fuellog_approvereject, txt_fuellog_openclose, txt_fuellog_pending,
                txt_fuellog_requested_date, txt_fuellog_approverejectrequested, txt_fuellog_approverejectrequested_date,
                txt_fuellog_pumpin, txt_fuellog_pumpin_date;
        LinearLayout ll_fuellog_approvereject, ll_fuellog_pending, ll_fuellog_openclose, ll_fuellog_pumpindate;
        /**
         * Set through setClickListener and read only by onLongClick.
         */
        private ItemClickListener clickListener;

        public ViewHolder(View view) {
            super(view);
            img_fuellog_tank = (ImageView) view.findViewById(R.id.img_fuellog_tank);
            txt_fuellog_requestedqty = (TextView) view.findViewById(R.id.txt_fuellog_requestedqty);
            txt_fuellog_voucherno = (TextView) view.findViewById(R.id.txt_fuellog_voucherno);
            txt_fuellog_approvereject = (TextView) view.findViewById(R.id.txt_fuellog_approvereject);
            txt_fuellog_openclose = (TextView) view.findViewById(R.id.txt_fuellog_openclose);
            txt_fuellog_pending = (TextView) view.findViewById(R.id.txt_fuellog_pending);
            txt_fuellog_requested_date = (TextView) view.findViewById(R.id.txt_fuellog_requested_date);
            txt_fuellog_approverejectrequested = (TextView) view.findViewById(R.id.txt_fuellog_approverejectrequested);
            txt_fuellog_approverejectrequested_date = (TextView) view.findViewById(R.id.txt_fuellog_approverejectrequested_date);
            txt_fuellog_pumpin = (TextView) view.findViewById(R.id.txt_fuellog_pumpin);
            txt_fuellog_pumpin_date = (TextView) view.findViewById(R.id.txt_fuellog_pumpin_date);
            ll_fuellog_approvereject = (LinearLayout) view.findViewById(R.id.ll_fuellog_approvereject);
            ll_fuellog_pending = (LinearLayout) view.findViewById(R.id.ll_fuellog_pending);
            ll_fuellog_openclose = (LinearLayout) view.findViewById(R.id.ll_fuellog_openclose);
            ll_fuellog_pumpindate = (LinearLayout) view.findViewById(R.id.ll_fuellog_pumpindate);
            // The whole row is the click target, so a tap anywhere on it reaches onClick.
            view.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Reports through the static listener, so clicks from every instance of this adapter
            // go to the same place; none set, the tap goes nowhere.
            if (myClickListener != null)
                myClickListener.onItemClick(getPosition(), v);
        }

        /**
         * Hands the adapter position and true to this holder's own ItemClickListener;
         * setClickListener must have been called first, since clickListener is used without a null
         * check. Returning true marks the long press as consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getAdapterPosition(), true);
            return true;
        }


    }

    /**
     * Writes the static field through the instance, so the listener is replaced for every adapter
     * of this class.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    @Override
    public int getItemCount() {
        // The constructor keeps the caller's list itself, not a copy, so the count follows
        // whatever that list holds now.
        return alName.size();
    }
}
