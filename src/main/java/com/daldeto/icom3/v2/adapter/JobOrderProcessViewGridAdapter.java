/*
 * Binds each JobOrder to a joborder_process_rowitem row. From the order's status code and EDO
 * status it picks the pallet-count badge drawable, whether the bottom action bar shows, which of
 * its two panels shows (the GO and ARRIVAL buttons or the submit-EDO button), and which of GO and
 * ARRIVAL is enabled. Presses on any of the three buttons go through ViewHolder.onClick to one
 * static MyClickListener, which gets the holder position and the pressed view and tells the
 * buttons apart by that view.
 */
package com.daldeto.icom3.v2.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.listeners.ItemClickListener;
import com.daldeto.icom3.v2.model.JobOrder;

import java.util.ArrayList;

public class JobOrderProcessViewGridAdapter extends RecyclerView.Adapter<JobOrderProcessViewGridAdapter.ViewHolder>{
    Context context;
    ArrayList<JobOrder> alName;
    private static MyClickListener myClickListener;
    /**
     * Scratch fields that each bind rewrites before it reads them.
     */
    String str_joborder_no, str_do_no, str_palletdocket, str_destination, str_cargoname, str_noofpallets, str_status, str_EDO_status, str_Remarks;
    ColorStateList oldColors;

    public JobOrderProcessViewGridAdapter(Context context, ArrayList<JobOrder> alName) {
        this.context = context;
        this.alName = alName;
    }

    @Override
    public JobOrderProcessViewGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.joborder_process_rowitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final JobOrderProcessViewGridAdapter.ViewHolder holder, int position) {
        //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        str_joborder_no = ""+alName.get(position).getJobOrderNo();
        str_do_no = ""+alName.get(position).getDoNo();
        str_palletdocket = ""+alName.get(position).getPalletDocket();
        // Assigned without the "" + prefix, so a null stays null; the EDO status must be non-null
        // whenever the status code is 2 or 3, because equalsIgnoreCase is then called on it.
        str_destination = alName.get(position).getDestination();
        str_cargoname = ""+alName.get(position).getCargoName();
        str_noofpallets = ""+alName.get(position).getNoofPallets();
        // The code becomes text and is compared with the strings "1" to "6", so a null code
        // becomes "null" and falls to the last branch.
        str_status = ""+alName.get(position).getStatusCode();
        str_EDO_status = alName.get(position).getEDOStatus();

        holder.tv_joborder_no.setText(str_joborder_no);
        holder.tv_do_no.setText(str_do_no);
        holder.tv_to.setText(str_destination);
        holder.tv_cargoname.setText(str_cargoname);
        holder.tv_palletdocket.setText(str_palletdocket);
        holder.tv_noofpallets.setText(str_noofpallets);

        // A recycled row keeps what it showed for its last order: each row starts again from the
        // GO/ARRIVAL bar and the pallet count's white text.
        holder.ll_go_arrival.setVisibility(View.VISIBLE);
        holder.ll_submit_edo.setVisibility(View.GONE);
        holder.tv_noofpallets.setTextColor(Color.WHITE);

        // Every branch sets rl_Bottom's visibility, and every branch that leaves the GO/ARRIVAL
        // panel showing also sets both buttons' enabled state, so no recycled button state
        // survives into a visible bar.
        if (str_status.equalsIgnoreCase("2")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_complete);
            // Compared ignoring case; any other EDO status hides the whole bottom bar.
            if (str_EDO_status.equalsIgnoreCase("Not Submitted")) {
                holder.rl_Bottom.setVisibility(View.VISIBLE);
                holder.ll_go_arrival.setVisibility(View.GONE);
                holder.ll_submit_edo.setVisibility(View.VISIBLE);
            }else {
                holder.rl_Bottom.setVisibility(View.GONE);
            }
        }else if (str_status.equalsIgnoreCase("3")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_partdeliver);
            holder.tv_noofpallets.setTextColor(Color.parseColor("#474747"));
            if (str_EDO_status.equalsIgnoreCase("Not Submitted")) {
                holder.rl_Bottom.setVisibility(View.VISIBLE);
                holder.ll_go_arrival.setVisibility(View.GONE);
                holder.ll_submit_edo.setVisibility(View.VISIBLE);
            }else {
                holder.rl_Bottom.setVisibility(View.GONE);
            }
        }else if (str_status.equalsIgnoreCase("4")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_undeliver);
            holder.rl_Bottom.setVisibility(View.GONE);
        }else if (str_status.equalsIgnoreCase("1")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_inprogress);
            holder.rl_Bottom.setVisibility(View.VISIBLE);
            holder.btn_GO.setEnabled(false);
            holder.btn_ARRIVAL.setEnabled(true);
        }else if (str_status.equalsIgnoreCase("5")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_arrival);
            holder.tv_noofpallets.setTextColor(Color.parseColor("#474747"));
            holder.rl_Bottom.setVisibility(View.VISIBLE);
            holder.btn_GO.setEnabled(false);
            holder.btn_ARRIVAL.setEnabled(true);
        }else if (str_status.equalsIgnoreCase("6")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_unloading);
            holder.rl_Bottom.setVisibility(View.VISIBLE);
            holder.btn_GO.setEnabled(false);
            holder.btn_ARRIVAL.setEnabled(true);
        }else {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_pending);
            holder.rl_Bottom.setVisibility(View.VISIBLE);
            holder.btn_GO.setEnabled(true);
            holder.btn_ARRIVAL.setEnabled(false);
        }

    }

    @Override
    public int getItemCount() {

        // The constructor keeps the caller's list itself, so the count follows that list.
        return alName.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tv_joborder_no, tv_do_no, tv_to, tv_cargoname, tv_palletdocket, tv_noofpallets;
        Button btn_GO, btn_ARRIVAL, btn_submit_edo;
        RelativeLayout rl_Bottom;
        LinearLayout ll_submit_edo, ll_go_arrival;

        private ItemClickListener clickListener;

        public ViewHolder(View view) {
            super(view);
            tv_joborder_no = (TextView) view.findViewById(R.id.txt_joborder_no);
            tv_do_no = (TextView) view.findViewById(R.id.txt_do_no);
            tv_to = (TextView) view.findViewById(R.id.txt_to);
            tv_cargoname = (TextView) view.findViewById(R.id.txt_cargoname);
            tv_palletdocket = (TextView) view.findViewById(R.id.txt_palletdocket);
            tv_noofpallets = (TextView) view.findViewById(R.id.txt_noofpallets);
            btn_GO = (Button) view.findViewById(R.id.btn_go);
            btn_ARRIVAL = (Button) view.findViewById(R.id.btn_arrival);
            btn_submit_edo = (Button) view.findViewById(R.id.btn_submit_edo);
            rl_Bottom = (RelativeLayout) view.findViewById(R.id.rl_Bottom);
            ll_submit_edo = (LinearLayout) view.findViewById(R.id.ll_submit_edo);
            ll_go_arrival = (LinearLayout) view.findViewById(R.id.ll_go_arrival);
            // The three buttons share one handler; the row itself is not made clickable.
            btn_GO.setOnClickListener(this);
            btn_ARRIVAL.setOnClickListener(this);
            btn_submit_edo.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have been called before any button press, since the
            // listener is used without a null check.
            myClickListener.onItemClick(getPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            // Uses this holder's own ItemClickListener, which setClickListener must have set
            // first; returning true consumes the long press.
            clickListener.onClick(v, getAdapterPosition(), true);
            return true;
        }


    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Writes the static field, so the listener is replaced for every instance of this adapter.
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
