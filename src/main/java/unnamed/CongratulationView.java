/*
 * Fills a CongratulationFragment with a message and an icon.
 */
package unnamed;

import com.jalsania.recite.R;

public class CongratulationView {
	public final CongratulationFragment view;

	public CongratulationView(CongratulationFragment view) {
		this.view = view;
	}

	public void setMessage(CharSequence text) {
		CongratulationFragment.getCongratulationText(this.view).setText(text);
	}

	/**
	 * 0 shows the rocket image and 1 the calendar image. Any other value leaves the image as it
	 * is.
	 */
	public void setIcon(int iconType) {
		switch (iconType) {
			case 0:
				CongratulationFragment.getCongratulationImage(this.view).setImageResource(R.drawable.image_congratulation_rocket);
				break;
			case 1:
				CongratulationFragment.getCongratulationImage(this.view).setImageResource(R.drawable.image_congratulation_calendar);
				break;
		}
	}
}
