package listener;

import com.fenvitor.tintin.enty.TalkEnty;

/**
 * Row callbacks of the talk list and grid adapters.
 */
public interface TalkItemListener {
    void onReportClick(TalkEnty.talkDtoList talk);

    void onImageClick(String small, String big);

    void onLoadMore();

    default void onClickEmpty() {
    }

    default void onDeleteClick() {
    }
}
