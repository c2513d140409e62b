/*
 * Data binding mapper that resolves no layouts of its own. Every lookup returns null or 0, and
 * collectDependencies hands the framework the mappers of the base adapters library and of the
 * com.chad library to search instead.
 */
package com.daldador;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  static
  {
    new SparseIntArray(0);
  }

  // The app has no binding layouts of its own: no layout and no binding id is known here.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
  {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
  {
    return null;
  }

  @Override
  public int getLayoutId(String tag)
  {
    // Zero means no layout matches the given tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id)
  {
    // Null because no binding ids are known to this mapper.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies()
  {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }
}
