/*
 * Test row that shows "Footer" followed by its adapter position and paints its background by that
 * position; it uses the same test_header layout and desc view as TestHeaderViewHolder.
 */
package com.cyvaza.adventure.viewholder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.adventure.R;

public class TestFooterViewHolder extends MageViewHolderForFragment {
    public static final int LAYOUT_ID = R.layout.test_header;

    private TextView textView;

    public TestFooterViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // Resolved once; loadData only changes its text.
        textView = (TextView) findViewById(R.id.desc);
    }

    @Override
    public void loadData() {

        // Position 3, for example, shows "Footer3" on green.
        textView.setText("Footer" + getAdapterPosition());
        // Positions 0 to 8 each have a fixed color, and 1 and 7 are both blue; any other position,
        // such as 12, falls to black. Every branch sets a background, so a recycled row never
        // keeps the color from its previous position.
        if (getAdapterPosition() == 0){
            getItemView().setBackground(new ColorDrawable(Color.RED));
        }else if(getAdapterPosition() == 1){
            getItemView().setBackground(new ColorDrawable(Color.BLUE));
        }else if(getAdapterPosition() == 2){
            getItemView().setBackground(new ColorDrawable(Color.YELLOW));
        }else if(getAdapterPosition() == 3){
            getItemView().setBackground(new ColorDrawable(Color.GREEN));
        }else if(getAdapterPosition() == 4){
            getItemView().setBackground(new ColorDrawable(Color.GRAY));
        }else if(getAdapterPosition() == 5){
            getItemView().setBackground(new ColorDrawable(Color.DKGRAY));
        }else if(getAdapterPosition() == 6){
            getItemView().setBackground(new ColorDrawable(Color.CYAN));
        }else if(getAdapterPosition() == 7){
            getItemView().setBackground(new ColorDrawable(Color.BLUE));
        }else if(getAdapterPosition() == 8){
            getItemView().setBackground(new ColorDrawable(Color.MAGENTA));
        }else {
            getItemView().setBackground(new ColorDrawable(Color.BLACK));
        }
    }
}
