/*
 * Checks that the app's generated data-binding mapper lists exactly two dependency mappers, by
 * class name: the androidx base adapters one and the com.chad.library one.
 */
package com.daldador;

import static org.junit.Assert.assertEquals;

import androidx.databinding.DataBinderMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void listsTheDependencyMappers() {
        List<String> names = new ArrayList<>();
        for (DataBinderMapper mapper : new DataBinderMapperImpl().collectDependencies()) {
            names.add(mapper.getClass().getName());
        }
        // List equality depends on order, so reordering the dependencies also fails this test.
        assertEquals(List.of("androidx.databinding.library.baseAdapters.DataBinderMapperImpl",
                "com.chad.library.DataBinderMapperImpl"), names);
    }
}
