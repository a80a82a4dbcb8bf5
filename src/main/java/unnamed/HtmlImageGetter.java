/*
 * Supplies drawables for img tags while Html.fromHtml parses text in HtmlParseTask. An empty
 * source or an image that fails to load gives the loading placeholder at its minimum size. A
 * loaded bitmap is scaled down, keeping its aspect ratio, to fit the screen size minus 50 pixels
 * in each direction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jalsania.recite.R;
import com.jalsania.recite.core.Core;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressWarnings("deprecation")
final class HtmlImageGetter implements Html.ImageGetter
{
	HtmlImageGetter(HtmlParseTask task)
	{
		super();
	}

	@Override
	public final Drawable getDrawable(String source)
	{
		if (source == null || source.length() == 0)
		{
			Drawable drawable = Core.getInstance().getResources().getDrawable(R.drawable.image_loading);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			return drawable;
		}
		//判断图片是否存在，若不存在，显示默认加载中图片；若图片存在，按屏幕大小自适应
		Drawable drawable = null;
    	ImageLoader imageLoader = ImageLoader.getInstance();
    	// loadImageSync blocks until the image is fetched or fails, which is why parsing runs on
    	// HtmlTextLoader's executor and not on the UI thread.
    	Bitmap bitmap = imageLoader.loadImageSync(source);
    	if (bitmap == null)
    	{
    		drawable = Core.getInstance().getResources().getDrawable(R.drawable.image_loading);
    		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
    	}
    	else
    	{
    		drawable = new BitmapDrawable(bitmap);
    		int imgWidth = bitmap.getWidth();
        	int imgHeight = bitmap.getHeight();
        	
        	int adaptedMaxX = AppStatusManager.getInstance().width - 50;
        	int adaptedMaxY = AppStatusManager.getInstance().height - 50;
        	
    		int adaptedX = imgWidth > adaptedMaxX ? adaptedMaxX : imgWidth;
    		int adaptedY = imgHeight > adaptedMaxY ? adaptedMaxY : imgHeight;
    		
    		// The larger ratio decides the scale. For example, a 1030 x 1870 limit and a 2060 x
    		// 1000 image give ratios 2.0 and about 0.53, so the width becomes 1030 and the height
    		// 1000 / 2.0 = 500.
    		if (imgWidth > adaptedMaxX || imgHeight > adaptedMaxY)
    		{
    			float sacleX = (float) ((imgWidth*1.0) / adaptedMaxX);
    			float sacleY = (float) ((imgHeight*1.0) / adaptedMaxY);
    			if (sacleX > sacleY)
    			{
    				adaptedX = adaptedMaxX;
        			adaptedY = (int) (imgHeight*1.0 / sacleX);
    			}
    			else
    			{
    				adaptedY = adaptedMaxY;
        			adaptedX = (int) (imgWidth*1.0 / sacleY);
    			}
    		}
    		Rect adaptedWH = new Rect(0, 0, adaptedX, adaptedY);
    		drawable.setBounds(0, 0, adaptedWH.width(), adaptedWH.height());
    	}
		return drawable ;
	}
}
