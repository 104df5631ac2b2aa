/*
 * Shows one checkbox per student, checked when isdefault is 1, and reports checkbox taps through
 * the adapter's child-click handling.
 */
package com.alvobex.passport.presentation.view.adapter;

import androidx.annotation.NonNull;

import com.alvobex.passport.R;
import com.alvobex.passport.data.model.StudentsBean;

import component.toolkit.utils.LogUtils;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

public class StudentAdapter extends BaseQuickAdapter<StudentsBean, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, StudentsBean studentsBean) {
        baseViewHolder.setText(R.id.cb_name, studentsBean.getName());
        baseViewHolder.setChecked(R.id.cb_name, studentsBean.getIsdefault() == 1);
        // Registers cb_name as a clickable child, so taps reach the adapter's child-click listener
        // rather than only toggling the box.
        baseViewHolder.addOnClickListener(new int[]{R.id.cb_name});
        LogUtils.e(studentsBean.getName() + "--" + studentsBean.getIsdefault());
    }

    /**
     * Passes layout id 0 and no data to the base adapter.
     */
    protected StudentAdapter() {
        super(0, null);
    }
}
