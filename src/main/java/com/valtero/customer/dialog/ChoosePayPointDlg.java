/*
 * Dialog fragment that lists pay points from a JSON string and lets the user pick one. The string
 * comes from newInstance's arguments or, after recreation, from saved state. initSaveInstanceState
 * parses it into listPoint, which init then needs to turn the locationList array into PointData
 * rows for a RecyclerView. Selection lives in lastSelectedPoint plus radioGroupMap, which maps row
 * positions to the RadioButtons bound for them. A row tap updates both and calls the select
 * listener, and the submit button passes lastSelectedPoint to the submit listener.
 */
package com.valtero.customer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;
import com.valtero.customer.base.BeginDlgFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePayPointDlg  extends BeginDlgFragment {

    public static final String TAG = "ChoosePayPointDlg";
    public static final String ARG_STR_LIST_POINT = "arg_points";
    /**
     * Raw JSON text, kept as a string so it can be written back to the Bundle.
     */
    private String strListPoint;
    private JSONObject listPoint;
    private List<PointData> dataSet;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView mLocationList;
    private View mBtnSubmit;
    private OnSelectPointListener selectPointListener;
    private OnSubmitListener submitListener;
    /**
     * Keyed by row position. A recycled holder adds its button under each new position without
     * removing the old key, so one button can sit under several keys.
     */
    private final SparseArray<RadioButton> radioGroupMap = new SparseArray<>();
    /**
     * An index into dataSet, or -1 before any row is tapped.
     */
    private int lastSelectedPoint = -1;


    public void setSelectPointListener(OnSelectPointListener selectPointListener) {
        this.selectPointListener = selectPointListener;
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public static ChoosePayPointDlg newInstance(String points) {
        Bundle args = new Bundle();
        args.putString(ARG_STR_LIST_POINT, points);

        ChoosePayPointDlg fragment = new ChoosePayPointDlg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the text is not a valid JSON object.
     */
    private JSONObject stringToJSON(String strListPoint) {
        try {
            return new JSONObject(strListPoint);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_STR_LIST_POINT, strListPoint);
    }

    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState) {
        // Saved state wins over the arguments, so a recreated dialog keeps the string it saved.
        if (savedInstanceState != null) {
            strListPoint = savedInstanceState.getString(ARG_STR_LIST_POINT);
        }else if(getArguments() != null){
            strListPoint = getArguments().getString(ARG_STR_LIST_POINT);
        }

        listPoint = stringToJSON(strListPoint);
    }

    @Override
    protected void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.inc_toolbar);
        TextView title = toolbar.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.select_payment_point));
    }

    @Override
    protected void init(View v) {
        dataSet = new ArrayList<>();
        try {

            // Expects a locationList array of objects that each hold addressName. A JSONException
            // stops parsing and keeps the rows read so far; for example, a missing addressName at
            // index 2 leaves rows 0 and 1.
            JSONArray arrays = listPoint.getJSONArray("locationList");
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject data = arrays.getJSONObject(i);
                PointData point = new PointData();
                point.addressName = data.getString("addressName");
                // The array index doubles as the adapter position and as the selection id passed
                // to both listeners.
                point.position = i;
                dataSet.add(point);
            }


        } catch (JSONException e){
            e.printStackTrace();
        }

        mAdapter = new PayPointListAdapter();
        mLocationList = v.findViewById(R.id.paypoint_rv_list);
        mLocationList.setAdapter(mAdapter);
        mLocationList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mBtnSubmit = v.findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires even if nothing was chosen, passing -1.
                if (submitListener != null) {
                    submitListener.onSubmit(v,lastSelectedPoint);
                }
            }
        });
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.dialog_choose_paypoint;
    }

    /**
     * Unchecks every mapped button, then checks the one stored for the tapped row, so at most one
     * button shows as checked.
     */
    private void updateRadioGroupSelected(PointData data) {
        for (int i = 0; i < radioGroupMap.size();i++) {
            radioGroupMap.valueAt(i).setChecked(false);
        }
        radioGroupMap.get(data.position).setChecked(true);
    }

    private static class PointData {
        public String addressName;
        public int position;
    }

    private class PayPointListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.dialog_choose_paypoint_item, parent, false);
            return new PayPointVH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PayPointVH vh = (PayPointVH) holder;
            PointData data = dataSet.get(position);

            vh.setData(data);
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }

    private class PayPointVH extends RecyclerView.ViewHolder {

        private final TextView mPointName;
        private final RadioButton mSelector;

        PayPointVH(View v) {
            super(v);
            mPointName = v.findViewById(R.id.paypoint_location_name);
            mSelector = v.findViewById(R.id.paypoint_rd_selector);
        }

        public void setData(final PointData data) {
            // Registers this row's button so updateRadioGroupSelected can reach it.
            radioGroupMap.put(data.position, mSelector);
            // Recomputed on every bind so a recycled button doesn't keep the check from the row it
            // showed before.
            mSelector.setChecked(data.position == lastSelectedPoint);
            mPointName.setText(data.addressName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before the buttons are updated so that rows bound later also show the
                    // choice.
                    lastSelectedPoint = data.position;
                    updateRadioGroupSelected(data);
                    if (selectPointListener != null) {
                        selectPointListener.onSelect(v, data.position);
                    }
                }
            });

        }
    }

    /**
     * position is the tapped row's index in locationList.
     */
    public interface OnSelectPointListener {
        void onSelect(View view, int position);
    }

    /**
     * position is the last tapped row's index, or -1 if no row was tapped.
     */
    public interface OnSubmitListener {
        void onSubmit(View view, int position);
    }
}
