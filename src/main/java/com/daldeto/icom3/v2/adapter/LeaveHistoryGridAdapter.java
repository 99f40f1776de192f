/*
 * Binds a list of LeaveHistory records to RecyclerView rows, one leavehistory_rowitem layout per
 * record. onCreateViewHolder inflates a row, and its ViewHolder looks up the text views once.
 * onBindViewHolder then fills them from the record at that position, turns the numeric status code
 * into a label and shows only the matching status view. Row taps pass through the ViewHolder to a
 * single static MyClickListener that setOnItemClickListener stores, so the latest call on any
 * instance of this adapter decides where taps from every row go.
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
import com.daldeto.icom3.v2.model.LeaveHistory;

import java.util.ArrayList;

public class LeaveHistoryGridAdapter extends RecyclerView.Adapter<LeaveHistoryGridAdapter.ViewHolder> {

    /**
     * Scratch strings rewritten on every bind; between binds they hold only the values of the row
     * bound most recently.
     */
    String str_Status, str_AppliedDate, str_FromTo;
    Context context;
    /**
     * Backing list that is read by position on each bind and sized by getItemCount; the adapter
     * keeps the reference it was given rather than a copy of it.
     */
    ArrayList<LeaveHistory> alName;
    /**
     * Static, so one listener serves every instance of this adapter, and the static ViewHolder can
     * reach it without a reference to the adapter.
     */
    private static MyClickListener myClickListener;

    public LeaveHistoryGridAdapter(Context context, ArrayList<LeaveHistory> alName) {
        this.context = context;
        this.alName = alName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies layout params for the inflated root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leavehistory_rowitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Prefixing an empty string turns any value into text, so a null applied date would show
        // as the word null.
        str_AppliedDate = "" + alName.get(position).getAppliedDate();
        // Puts two spaces on each side of the word to, so from-date A and to-date B read as "A  to
        // B".
        str_FromTo = alName.get(position).getFromdate() + "  to  " + alName.get(position).getTodate();
        str_Status = "" + alName.get(position).getStatus();

        holder.txt_lh_applieddate.setText(str_AppliedDate);
        holder.txt_lh_fromto.setText(str_FromTo);

        // Codes 0, 1 and 2 each show one status view and hide the other two, because a recycled
        // row may still show an earlier record's view; any other code touches none of the three
        // and leaves them as that row last had them.
        if (str_Status.equalsIgnoreCase("0")) {
            str_Status = "Pending";
            holder.txt_lh_status_pending.setText(str_Status);
            holder.txt_lh_status_pending.setVisibility(View.VISIBLE);
            holder.txt_lh_status_approved.setVisibility(View.GONE);
            holder.txt_lh_status_rejected.setVisibility(View.GONE);
        } else if (str_Status.equalsIgnoreCase("1")) {
            str_Status = "Approved";
            holder.txt_lh_status_approved.setText(str_Status);
            holder.txt_lh_status_pending.setVisibility(View.GONE);
            holder.txt_lh_status_approved.setVisibility(View.VISIBLE);
            holder.txt_lh_status_rejected.setVisibility(View.GONE);
        } else if (str_Status.equalsIgnoreCase("2")) {
            str_Status = "Rejected";
            holder.txt_lh_status_rejected.setText(str_Status);
            holder.txt_lh_status_pending.setVisibility(View.GONE);
            holder.txt_lh_status_approved.setVisibility(View.GONE);
            holder.txt_lh_status_rejected.setVisibility(View.VISIBLE);
        }


    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        return alName.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView txt_lh_applieddate, txt_lh_fromto, txt_lh_status_pending, txt_lh_status_approved, txt_lh_status_rejected;
        private ItemClickListener clickListener;

        public ViewHolder(View view) {
            super(view);

            // The views are found once per inflated row, so each bind only has to set text and
            // visibility.
            txt_lh_applieddate = (TextView) view.findViewById(R.id.txt_lh_applieddate);
            txt_lh_fromto = (TextView) view.findViewById(R.id.txt_lh_fromto);
            txt_lh_status_pending = (TextView) view.findViewById(R.id.txt_lh_status_pending);
            txt_lh_status_approved = (TextView) view.findViewById(R.id.txt_lh_status_approved);
            txt_lh_status_rejected = (TextView) view.findViewById(R.id.txt_lh_status_rejected);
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
            // Uses the static adapter-wide listener; a tap before any is set goes nowhere.
            if (myClickListener != null)
                myClickListener.onItemClick(getPosition(), view);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getAdapterPosition(), true);
            return true;
        }
    }

    /**
     * Callback for row taps, given the tapped row's position and its view.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
