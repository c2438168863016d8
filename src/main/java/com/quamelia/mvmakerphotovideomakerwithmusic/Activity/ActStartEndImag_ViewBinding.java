/*
 * Connects ActStartEndImag's layout to the activity: it looks up each view by id and stores it in
 * the matching public field of the target. It also attaches click listeners that call the target's
 * four click methods. Each lookup uses ButterKnife's required-view helpers, which throw with the
 * given description if the id is absent or the view has the wrong type. The listeners are
 * DebouncingOnClickListener instances, which drop a second click that arrives before the first has
 * been handled. The four clickable views are also kept in this object's fields.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

public class ActStartEndImag_ViewBinding implements Unbinder {
    public View startButtonView;
    public View endButtonView;
    public View nextCardView;
    public View backButtonView;

    @Override
    public void unbind() {
    }

    public ActStartEndImag_ViewBinding(final ActStartEndImag target, View source) {
        // The description string appears in the exception message when this id cannot be found.
        target.Prog_titlenxt = Utils.findRequiredViewAsType(source, R.id.Prog_titlenxt, "field 'Prog_titlenxt'", ProgressBar.class);

        View v1 =  Utils.findRequiredView(source, R.id.Btn_Start, "field 'Btn_Start' and method 'Clk_Btn_Start'");
        // castView checks that the view found above is an AppCompatButton before it is assigned.
        target.Btn_Start = Utils.castView(v1, R.id.Btn_Start, "field 'Btn_Start'", AppCompatButton.class);
        startButtonView = v1;
        v1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_Btn_Start();
            }
        });

        View v2 =  Utils.findRequiredView(source, R.id.Btn_End, "field 'Btn_End' and method 'Clk_Btn_End'");
        target.Btn_End = Utils.castView(v2, R.id.Btn_End, "field 'Btn_End'", AppCompatButton.class);
        endButtonView = v2;
        v2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_Btn_End();
            }
        });

        // The next card is both stored in a field and wired to Clk_Crd_titlenxt.
        View v3 =  Utils.findRequiredView(source, R.id.Crd_titlenxt, "field 'Crd_titlenxt' and method 'Clk_Crd_titlenxt'");
        target.Crd_titlenxt = Utils.castView(v3, R.id.Crd_titlenxt, "field 'Crd_titlenxt'", CardView.class);
        nextCardView = v3;
        v3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_Crd_titlenxt();
            }
        });
        target.LLT_Start = Utils.findRequiredViewAsType(source, R.id.LLT_Start, "field 'LLT_Start'", LinearLayout.class);
        target.LLT_End = Utils.findRequiredViewAsType(source, R.id.LLT_End, "field 'LLT_End'", LinearLayout.class);
        target.Constnt_TitleStart = Utils.findRequiredViewAsType(source, R.id.Constnt_TitleStart, "field 'Constnt_TitleStart'", ConstraintLayout.class);
        target.Constnt_TitlEnd = Utils.findRequiredViewAsType(source, R.id.Constnt_TitlEnd, "field 'Constnt_TitlEnd'", ConstraintLayout.class);
        target.RLT_startRootMn = Utils.findRequiredViewAsType(source, R.id.RLT_startRootMn, "field 'RLT_startRootMn'", RelativeLayout.class);
        target.RLT_endRootMn = Utils.findRequiredViewAsType(source, R.id.RLT_endRootMn, "field 'RLT_endRootMn'", RelativeLayout.class);
        target.ImgT_start = Utils.findRequiredViewAsType(source, R.id.ImgT_start, "field 'ImgT_start'", AppCompatImageView.class);
        target.ImgT_end = Utils.findRequiredViewAsType(source, R.id.ImgT_end, "field 'ImgT_end'", AppCompatImageView.class);
        target.RVT_Start = Utils.findRequiredViewAsType(source, R.id.RVT_Start, "field 'RVT_Start'", RecyclerView.class);
        target.RVT_End = Utils.findRequiredViewAsType(source, R.id.RVT_End, "field 'RVT_End'", RecyclerView.class);

        // The back view has no field in the target and only triggers Clk_Img_titleback.
        View v4 = Utils.findRequiredView(source, R.id.Img_titleback, "method 'Clk_Img_titleback'");
        backButtonView = v4;
        v4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_Img_titleback();
            }
        });
    }
}
