package com.ab.view.pullview;

// Stand-in for the AndBase library (not served): a vertical layout around one list or scroll view; pulled down
// at its top it shows the header and calls the header listener, pulled up at its end it shows the footer and
// calls the footer listener; the finish calls hide them again.

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final AbListViewHeader mHeaderView;
	private final AbListViewFooter mFooterView;
	private View mContentView;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterLoadListener mOnFooterLoadListener;

	private final int mTouchSlop;
	/** 拉动超过这个距离才刷新或加载 */
	private final int mPullDistance;
	private int mLastMotionY;
	private int mPullState = PULL_NONE;
	private boolean mBusy;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderView = new AbListViewHeader(context);
		mHeaderView.setVisibility(View.GONE);
		mFooterView = new AbListViewFooter(context);
		mFooterView.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContentView = getChildAt(0);
		// 内容占去头和尾之外的高度
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = 0;
		lp.weight = 1;
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			return startPull(y - mLastMotionY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullState == PULL_NONE) {
				startPull(y - mLastMotionY);
			}
			break;
		case MotionEvent.ACTION_UP:
			int dy = y - mLastMotionY;
			// In this stub the header or footer appears only after the finger is released, and the
			// content never moves with the finger. The AndBase view instead drags the header into
			// view while the pull is still going on.
			if (mPullState == PULL_DOWN && dy >= mPullDistance) {
				headerRefreshing();
			} else if (mPullState == PULL_UP && -dy >= mPullDistance) {
				footerLoading();
			}
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_CANCEL:
			mPullState = PULL_NONE;
			break;
		}
		return true;
	}

	/** 内容已在顶部往下拉，或已在底部往上拉 */
	private boolean startPull(int dy) {
		if (mBusy) {
			return false;
		}
		if (dy > mTouchSlop && mOnHeaderRefreshListener != null && !mContentView.canScrollVertically(-1)) {
			mPullState = PULL_DOWN;
		} else if (dy < -mTouchSlop && mOnFooterLoadListener != null && !mContentView.canScrollVertically(1)) {
			mPullState = PULL_UP;
		}
		return mPullState != PULL_NONE;
	}

	private void headerRefreshing() {
		mBusy = true;
		mHeaderView.setVisibility(View.VISIBLE);
		mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	private void footerLoading() {
		mBusy = true;
		mFooterView.setVisibility(View.VISIBLE);
		mOnFooterLoadListener.onFooterLoad(this);
	}

	/** 刷新完成 */
	public void onHeaderRefreshFinish() {
		mHeaderView.setVisibility(View.GONE);
		mBusy = false;
	}

	/** 加载完成 */
	public void onFooterLoadFinish() {
		mFooterView.setVisibility(View.GONE);
		mBusy = false;
	}

	public AbListViewHeader getHeaderView() {
		return mHeaderView;
	}

	public AbListViewFooter getFooterView() {
		return mFooterView;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener footerLoadListener) {
		mOnFooterLoadListener = footerLoadListener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}
}
