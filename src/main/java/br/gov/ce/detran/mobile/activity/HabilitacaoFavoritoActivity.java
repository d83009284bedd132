/*
 * Lists the saved favorites and returns the tapped position to the activity that started it for a
 * result. Callers look the entry up again by that index in their own FavoritosStore, so both sides
 * depend on the store giving the same list order.
 */
package br.gov.ce.detran.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.common.client.lib.adapter.HabilitacaoFavoritoAdapter;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.HabilitacaoFavoritos;
import br.gov.ce.detran.mobile.util.FavoritosStore;

import java.util.List;

public class HabilitacaoFavoritoActivity extends AppCompatActivity {

    private ListView listFavoritos;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    FavoritosStore favoritosStore;
    private List<HabilitacaoFavoritos> favoritos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habilitacao_favorito);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        this.toolbarTitle = findViewById(R.id.toolbar_title);
        this.toolbarTitle.setText("Favoritos");
        favoritosStore = new FavoritosStore();
        favoritos = favoritosStore.getFavoritos(this);
        listFavoritos = findViewById(R.id.listview_habilitacao_favorito);

        // When the store returns null, no adapter or click listener is set and the list stays
        // empty; backing out then returns RESULT_CANCELED, which the callers' result checks skip.
        if (favoritos != null) {
            HabilitacaoFavoritoAdapter adapter = new HabilitacaoFavoritoAdapter(this, favoritos);
            listFavoritos.setAdapter(adapter);

            // Return the selected position to the calling activity
            listFavoritos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent data = new Intent();
                    // Only the index is sent, under "habilitacao_favorito", not the entry itself.
                    data.putExtra("habilitacao_favorito", position);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }
}
