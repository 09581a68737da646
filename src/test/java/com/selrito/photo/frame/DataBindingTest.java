/*
 * Checks under Robolectric that inflating the font item layout through DataBindingUtil gives the
 * generated FontItemBinding, which holds only if data binding processed that layout.
 */
package com.selrito.photo.frame;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.FontItemBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void inflatesDataBoundLayoutIntoItsBinding() {
        // A null parent with attach false inflates the layout detached, which is all the binding
        // check needs.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.text_adapter_fonts, null, false);
        assertTrue(binding instanceof FontItemBinding);
    }
}
