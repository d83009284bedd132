/*
 * Keeps saved licences as one JSON array under one key of a separate preferences file. addFavorito
 * reads the list through getFavoritos, appends the entry when it is not already there and writes
 * the whole array back.
 */
package br.gov.ce.detran.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.gov.ce.detran.mobile.model.HabilitacaoFavoritos;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved licences, as JSON in their own preferences file, in saving order; null until one is saved.
 */
public class FavoritosStore {

    private static final String ARQUIVO = "habilitacao_favoritos";
    private static final String CHAVE = "favoritos";

    public void addFavorito(Context context, HabilitacaoFavoritos favorito) {
        List<HabilitacaoFavoritos> favoritos = getFavoritos(context);
        // Before the first save getFavoritos gives no list, so the first add starts from an empty
        // one.
        if (favoritos == null) {
            favoritos = new ArrayList<>();
        }
        // HabilitacaoFavoritos.equals decides what counts as a duplicate. A matching entry leaves
        // the stored JSON untouched.
        if (!favoritos.contains(favorito)) {
            favoritos.add(favorito);
            preferencias(context).edit().putString(CHAVE, new Gson().toJson(favoritos)).apply();
        }
    }

    public List<HabilitacaoFavoritos> getFavoritos(Context context) {
        // Gson needs the TypeToken to build HabilitacaoFavoritos elements. Without a stored
        // string, fromJson on null returns null.
        return new Gson().fromJson(preferencias(context).getString(CHAVE, null),
                new TypeToken<List<HabilitacaoFavoritos>>() { }.getType());
    }

    private SharedPreferences preferencias(Context context) {
        return context.getSharedPreferences(ARQUIVO, Context.MODE_PRIVATE);
    }
}
