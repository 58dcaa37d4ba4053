package app.core.common.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;

import app.util.AvatarUtil;

/**
 * Loads a user's head photo from the portal; until it arrives, or when there is none, the avatar
 * drawn from the user's name is shown.
 */
public class AvatarLoader {

    public static void loadAvatar(String userName, String realName, ImageView imageView) {
        Drawable nameAvatar = new BitmapDrawable(imageView.getResources(),
                AvatarUtil.createAvatar(imageView.getContext(), realName == null ? "" : realName));
        String url = ImageUrlProvideConstant.getBaseAvaTarUrl(userName, ImageUrlProvideConstant.DEFAULT_AVATAR_SIZE_100);
        Glide.with(imageView.getContext()).load(url).placeholder(nameAvatar).error(nameAvatar).into(imageView);
    }
}
