/*
 * Stores saved vehicles as one JSON array under a single preferences key. Each save loads the
 * whole list, appends the new entry and writes the whole array back, so a listing right after a
 * save already includes that entry.
 */
package br.gov.ce.detran.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.gov.ce.detran.mobile.model.VeiculosFavoritos;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved vehicles, kept as JSON in shared preferences in saving order. A vehicle equal to a saved
 * one (same plate) is not saved again.
 */
public class FavoritesRepository {

    private static final String PREFERENCIAS = "favoritos_veiculo";
    private static final String CHAVE = "veiculos";

    /**
     * The duplicate check runs VeiculosFavoritos.equals against the decoded list. When an entry
     * matches, nothing is written at all.
     */
    public void salvarFavorito(Context context, VeiculosFavoritos favorito) {
        List<VeiculosFavoritos> favoritos = listarFavoritos(context);
        if (!favoritos.contains(favorito)) {
            favoritos.add(favorito);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the next listarFavoritos call already sees the new entry.
            preferencias(context).edit().putString(CHAVE, new Gson().toJson(favoritos)).apply();
        }
    }

    public List<VeiculosFavoritos> listarFavoritos(Context context) {
        String json = preferencias(context).getString(CHAVE, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken tells Gson to build VeiculosFavoritos elements instead of generic maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<VeiculosFavoritos>>() { }.getType());
    }

    private SharedPreferences preferencias(Context context) {
        return context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }
}
