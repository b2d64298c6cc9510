/*
 * Shows the shared base layout with its title set, inflating it only on the first call and
 * returning the kept view after that; its click handler does nothing.
 */
package com.valrevan.ebao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.qiqihar.R;

public class InformationFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_base, null);
			TextView txtTitle = (TextView) view.findViewById(R.id.tv_title);
			txtTitle.setText("资讯");
		}
		return view;
	}

	@Override
	public void onClick(final View v) {

	}
}
