/*
 * An enum of ten game levels. Each level ties a numeric id, string resource ids for its title and
 * description, asset paths for a thumbnail and a hint video, and an Orientation. It is Parcelable
 * by writing only the constant's name, and CREATOR turns that name back into the same constant
 * with valueOf. Because of this, renaming a constant makes parcels written under the old name fail
 * to read.
 */
package com.veltelix.gaming.module.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.camera.helper.module.Orientation
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Tells shrinking tools to keep the enum and its members, even where they are reached only
 * indirectly, such as through the CREATOR field.
 */
@Keep
enum class GameLevel(
    val id: Int,
    val title: Int,
    val description: Int,
    val thumb: String,
    val videoHint: String,
    val orientation: Orientation
) : Parcelable {
    /**
     * For every constant, id equals ordinal plus one, from LEVEL_1 with id 1 and ordinal 0 up to
     * LEVEL_10 with id 10 and ordinal 9.
     */
    LEVEL_1(
        1,
        R.string.title_gaming_level_1,
        R.string.des_gaming_level_1,
        "/game/thumb_game_level_1.png",
        "/file/time-warp-video-19.mp4",
        Orientation.VERTICAL
    ),
    LEVEL_2(
        2,
        R.string.title_gaming_level_2,
        R.string.des_gaming_level_2,
        "/game/thumb_game_level_2_ver_2.png",
        "/game/guide_game_level_2_ver_2.mp4",
        Orientation.HORIZONTAL
    ),
    LEVEL_3(
        3,
        R.string.title_gaming_level_3,
        R.string.des_gaming_level_3,
        "/game/thumb_game_level_3.png",
        "/game/dr-strange.mp4",
        Orientation.VERTICAL
    ),
    LEVEL_4(
        4,
        R.string.title_gaming_level_4,
        R.string.des_gaming_level_4,
        "/file/thumb-floating-illusions.png",
        "/file/floating-illusions.mp4",
        Orientation.VERTICAL
    ),
    LEVEL_5(
        5,
        R.string.title_gaming_level_5,
        R.string.des_gaming_level_5,
        "/game/thumb_game_level_5.png",
        "/game/push-up.mp4",
        Orientation.HORIZONTAL
    ),
    LEVEL_6(
        6,
        R.string.title_gaming_level_6,
        R.string.des_gaming_level_6,
        "/game/thumb_game_level_6.png",
        "/game/kimetsu-no-yaiba.mp4",
        Orientation.VERTICAL
    ),
    LEVEL_7(
        7,
        R.string.title_gaming_level_7,
        R.string.des_gaming_level_7,
        "/game/thumb_game_level_7.png",
        "/game/twin.mp4",
        Orientation.HORIZONTAL
    ),
    LEVEL_8(
        8,
        R.string.title_gaming_level_8,
        R.string.des_gaming_level_8,
        "/file/thumb-double-miror.png",
        "/file/double-miror.mp4",
        Orientation.HORIZONTAL
    ),
    LEVEL_9(
        9,
        R.string.title_gaming_level_9,
        R.string.des_gaming_level_9,
        "/game/thumb_game_level_9.png",
        "/game/nhan-ma.mp4",
        Orientation.HORIZONTAL
    ),
    LEVEL_10(
        10,
        R.string.title_gaming_level_10,
        R.string.des_gaming_level_10,
        "/game/thumb_game_level_11.png",
        "/game/sung-huou-2.mp4",
        Orientation.VERTICAL
    )
    ;

    /**
     * Throws NullPointerException if the parcel holds a null string, and IllegalArgumentException
     * from valueOf if the name matches no constant.
     */
    class GameLevelCreator : Parcelable.Creator<GameLevel> {
        // Levels are parcelled by their enum name.
        override fun createFromParcel(source: Parcel): GameLevel = valueOf(source.readString()!!)

        /**
         * The array starts with every slot null; the Parcel machinery fills it in.
         */
        override fun newArray(size: Int): Array<GameLevel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field with exactly that name, which is where Android's
         * Parcelable reading looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GameLevel> = GameLevelCreator()
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is written. On read, every other property comes from the constant itself,
        // not from the parcel.
        dest.writeString(this.name)
    }

}
