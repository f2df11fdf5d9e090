/*
 * Backs a grid screen on BaseActivity by finding its GridView by the R.id.grid id on each call and
 * forwarding item clicks to an overridable onGridItemClick hook. When the layout has no such grid,
 * the accessors return null or the AdapterView invalid constants instead of throwing.
 */
package mideria.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import mideria.android.R;

public class BaseGridActivity extends BaseActivity
{
   /**
    * One listener instance is reused; the cast to GridView holds because myPostCreate installs
    * this listener only on the grid.
    */
   private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
   {
      @Override
      public void onItemClick(AdapterView parent, View view, int position, long id)
      {
         onGridItemClick((GridView) parent, view, position, id);
      }
   };

   public GridView getGridView()
   {
      // The view is looked up on each call rather than cached, so the result follows the current
      // content view and may be null.
      return (GridView) findViewById(R.id.grid);
   }

   public void setGridAdapter(ListAdapter adapter)
   {
      GridView gridView = getGridView();

      if (gridView != null)
      {
         gridView.setAdapter(adapter);
      }
   }

   public ListAdapter getGridAdapter()
   {
      GridView gridView = getGridView();

      return (gridView != null) ? gridView.getAdapter() : null;
   }

   public void setSelection(int position)
   {
      GridView gridView = getGridView();

      if (gridView != null)
      {
         gridView.setSelection(position);
      }
   }

   public int getSelectedItemPosition()
   {
      GridView gridView = getGridView();

      return (gridView != null) ? gridView.getSelectedItemPosition() : AdapterView.INVALID_POSITION;
   }

   public long getSelectedItemId()
   {
      GridView gridView = getGridView();

      return (gridView != null) ? gridView.getSelectedItemId() : AdapterView.INVALID_ROW_ID;
   }

   /**
    * Empty by default; subclasses override this to react to taps on grid items.
    */
   protected void onGridItemClick(GridView parent, View view, int position, long id)
   {
   }

   @Override
   protected void myPostCreate(Bundle savedInstanceState)
   {
      // The listener is attached after creation, once the subclass has set its content view; a
      // grid inflated later does not receive it.
      super.myPostCreate(savedInstanceState);

      GridView gridView = getGridView();
      if (gridView != null)
      {
         gridView.setOnItemClickListener(mOnItemClickListener);
      }
   }
}
