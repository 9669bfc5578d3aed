package com.melvalia.audio.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A collected album, one row per album keyed by albumId.
 */
@Entity(tableName = "ting_bookshelf")
class BookshelfEntity {

    var isSelected = false // 书架列表是否被选择

    @PrimaryKey
    var albumId: String = ""                        // 专辑id
    var title = ""                                  // 专辑标题
    var announcer: String? = null                   // 主播名字
    var announcerId: String? = null                 // 主播id
    var coverPath: String = ""                      // 封面
    var category: String? = null                    // 分类名字
    var categoryId: String? = null                  // 分类id
    var finishStatus = 0                            // 完本状态
    var trackCount = 0                              // 总集数
    var latestTrackId = ""                          // 最新章节id
    var latestTrackTitle = ""                       // 最新章节名
    var lastUpdateTime: Long = 0                    // 最新章节更新时间
    /**
     * These three times order BookshelfDao's lists. MediaService.saveProgress updates lastReadTime
     * and trackIndex, but only for albums already on the shelf.
     */
    var collectTime: Long = 0                       // 收藏时间
    var trackIndex = 0                              // 当前播放索引
    var lastReadTime: Long = 0                      // 上次收听时间
}
