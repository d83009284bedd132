package app.base.mobile.comum.core.servico;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads a new captcha image from the service into the view; its code is sent with the query.
 */
public class CaptchaLoader {

    private final Context context;
    private final ImageView imageView;

    public CaptchaLoader(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void carregar() {
        Servidor.get(context, "captcha", byte[].class, new Servidor.Resposta<byte[]>() {
            @Override
            public void recebida(byte[] imagem) {
                if (imagem != null) {
                    imageView.setImageBitmap(BitmapFactory.decodeByteArray(imagem, 0, imagem.length));
                }
            }
        });
    }
}
