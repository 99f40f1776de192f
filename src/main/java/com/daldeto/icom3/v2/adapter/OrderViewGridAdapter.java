/*
 * Binds JobOrder records to RecyclerView rows built from the order_view_rowitem layout.
 * onCreateViewHolder inflates a row whose ViewHolder caches six text views. onBindViewHolder
 * copies the order's identifiers, destination, cargo and pallet details into those views. It then
 * styles the pallet-count view by the order's status code, using a background drawable and a text
 * colour. Row taps go from the ViewHolder to a static MyClickListener stored by
 * setOnItemClickListener, which every instance of this adapter shares.
 */
package com.daldeto.icom3.v2.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.listeners.ItemClickListener;
import com.daldeto.icom3.v2.model.JobOrder;

import java.util.ArrayList;

public class OrderViewGridAdapter extends RecyclerView.Adapter<OrderViewGridAdapter.ViewHolder> {

    ColorStateList oldColors;
    /**
     * Scratch strings overwritten on each bind; they hold only the values of the last row bound.
     */
    String str_joborder_no, str_do_no, str_destination, str_cargoname, str_palletdocket, str_noofpallets, str_status;
    Context context;
    /**
     * The list is read by position in onBindViewHolder and its size is the row count, so it has to
     * stay in step with what the RecyclerView was last told.
     */
    ArrayList<JobOrder> alName;
    private static MyClickListener myClickListener;

    public OrderViewGridAdapter(Context context, ArrayList<JobOrder> alName) {
        this.context = context;
        this.alName = alName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the inflated row itself and the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_view_rowitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        str_joborder_no = "" + alName.get(position).getJobOrderNo();
        str_do_no = "" + alName.get(position).getDoNo();
        // Destination gets no empty-string prefix, so unlike the other fields a null here is not
        // turned into the text null.
        str_destination = alName.get(position).getDestination();
        str_cargoname = "" + alName.get(position).getCargoName();
        str_palletdocket = "" + alName.get(position).getPalletDocket();
        str_noofpallets = "" + alName.get(position).getNoofPallets();
        // The status code is read as text so it can be matched against the string codes below; a
        // null code becomes the text null and so falls through to the pending drawable.
        str_status = "" + alName.get(position).getStatusCode();

        holder.tv_joborder_no.setText(str_joborder_no);
        holder.tv_do_no.setText(str_do_no);
        holder.tv_to.setText(str_destination);
        holder.tv_cargoname.setText(str_cargoname);
        holder.tv_palletdocket.setText(str_palletdocket);
        holder.tv_noofpallets.setText(str_noofpallets);


        holder.tv_noofpallets.setTextColor(Color.WHITE);
        // Codes 1 to 6 each pick their own background drawable, and anything else, such as 0 or an
        // empty code, gets the pending one; for example, code 4 gives the undeliver drawable with
        // the white text set above.
        if (str_status.equalsIgnoreCase("2")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_complete);
        } else if (str_status.equalsIgnoreCase("3")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_partdeliver);
            // Only the "3" and "5" branches darken the text; the others keep the white set above,
            // which a recycled row needs after one of them.
            holder.tv_noofpallets.setTextColor(Color.parseColor("#474747"));

        } else if (str_status.equalsIgnoreCase("4")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_undeliver);
        } else if (str_status.equalsIgnoreCase("1")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_inprogress);
        } else if (str_status.equalsIgnoreCase("5")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_arrival);
            holder.tv_noofpallets.setTextColor(Color.parseColor("#474747"));
        } else if (str_status.equalsIgnoreCase("6")) {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_unloading);
        } else {
            holder.tv_noofpallets.setBackgroundResource(R.drawable.ic_status_pending);
        }

    }


    /**
     * Writes the static field, so this changes the tap target for rows of every
     * OrderViewGridAdapter, not only this one.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        return alName.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tv_joborder_no, tv_do_no, tv_to, tv_cargoname, tv_palletdocket, tv_noofpallets;
        private ItemClickListener clickListener;

        public ViewHolder(View view) {
            super(view);

            // Each row's views are looked up once here, so a bind only sets text, colour and
            // background.
            tv_joborder_no = (TextView) view.findViewById(R.id.txt_joborder_no);
            tv_do_no = (TextView) view.findViewById(R.id.txt_do_no);
            tv_to = (TextView) view.findViewById(R.id.txt_to);
            tv_cargoname = (TextView) view.findViewById(R.id.txt_cargoname);
            tv_palletdocket = (TextView) view.findViewById(R.id.txt_palletdocket);
            tv_noofpallets = (TextView) view.findViewById(R.id.txt_noofpallets);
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
            myClickListener.onItemClick(getPosition(), view);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getAdapterPosition(), true);
            return true;
        }
    }

    /**
     * Callback for row taps, given the row position and the tapped view.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
