package com.daldador;

import android.util.SparseIntArray;

import androidx.databinding.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binding mapper for the app module; it only delegates to the mappers of its dependencies.
 */
public class DataBinderMapperImpl extends c {

  static
  {
    new SparseIntArray(0);
  }

  @Override
  public List<c> a()
  {
    // Capacity 2 matches the two dependency mappers added below.
    ArrayList<c> localArrayList = new ArrayList<>(2);
    localArrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    localArrayList.add(new com.chad.library.DataBinderMapperImpl());
    return localArrayList;
  }
}
