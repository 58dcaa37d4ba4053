package com.solrino.module_main.ui.view.stage;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.solrino.module_main.R;
import com.solrino.module_main.bean.StageSwitchItem;

import java.util.List;

/**
 * The family home's grade and term chooser: one grade and one term are marked; confirming hands
 * the grade with the chosen term to the listener.
 */
public class StageSelectNewDialog extends BottomPopupView {
    public String title;
    public int gradeIndex;
    public int termIndex;
    public List<StageSwitchItem> gradeList;
    public List<StageSwitchItem> termList;
    public OnStageSelectListener listener;

    public StageSelectNewDialog(@NonNull Context context) {
        super(context);
    }

    public StageSelectNewDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public StageSelectNewDialog setGradeIndex(int gradeIndex) {
        this.gradeIndex = gradeIndex;
        return this;
    }

    public StageSelectNewDialog setTeamIndex(int termIndex) {
        this.termIndex = termIndex;
        return this;
    }

    public StageSelectNewDialog setGradeList(List<StageSwitchItem> gradeList) {
        this.gradeList = gradeList;
        return this;
    }

    public StageSelectNewDialog setTermList(List<StageSwitchItem> termList) {
        this.termList = termList;
        return this;
    }

    public StageSelectNewDialog setListener(OnStageSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.main_dialog_stage_select;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_stage_title)).setText(title);
        fill(findViewById(R.id.ll_stage_grades), gradeList, true);
        fill(findViewById(R.id.ll_stage_terms), termList, false);
        findViewById(R.id.tv_stage_confirm).setOnClickListener(v -> {
            StageSwitchItem grade = gradeList.get(gradeIndex);
            if (termList != null && termIndex < termList.size()) {
                grade.setTermCode(termList.get(termIndex).getTermCode());
                grade.setTermName(termList.get(termIndex).getTermName());
            }
            dismiss();
            if (listener != null) {
                listener.onSelect(grade);
            }
        });
    }

    private void fill(LinearLayout row, List<StageSwitchItem> items, boolean grade) {
        row.removeAllViews();
        for (int i = 0; items != null && i < items.size(); i++) {
            TextView option = new TextView(getContext());
            option.setPadding(24, 16, 24, 16);
            option.setText(grade ? items.get(i).getGradeName() : items.get(i).getTermName());
            option.setSelected(i == (grade ? gradeIndex : termIndex));
            int index = i;
            option.setOnClickListener(v -> {
                if (grade) {
                    gradeIndex = index;
                } else {
                    termIndex = index;
                }
                for (int c = 0; c < row.getChildCount(); c++) {
                    row.getChildAt(c).setSelected(c == index);
                }
            });
            row.addView(option);
        }
    }

    public interface OnStageSelectListener {
        void onSelect(StageSwitchItem item);
    }
}
