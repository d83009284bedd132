/*
 * Lists the saved favorite vehicles; when one is tapped, returns its list position to the caller
 * under "veiculo_favorito" with RESULT_OK and closes. The caller reloads the list and indexes it
 * with that position, so both screens must read the favorites in the same order.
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

import app.base.mobile.comum.core.adapter.VeiculoFavoritoAdapter;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.VeiculosFavoritos;
import br.gov.ce.detran.mobile.util.FavoritesRepository;

import java.util.List;

public class VeiculoFavoritoActivity extends AppCompatActivity {

    private TextView toolbarTitle;
    private Toolbar toolbar;
    private ListView listView;
    FavoritesRepository favoritosRepo;
    private List<VeiculosFavoritos> favoritos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veiculo_favorito);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Favoritos");

        this.favoritosRepo = new FavoritesRepository();
        this.favoritos = this.favoritosRepo.listarFavoritos(this);
        listView = findViewById(R.id.listview_veiculo_favorito);
        // When listarFavoritos returns null, no adapter or click handler is set, and leaving with
        // back returns RESULT_CANCELED with no data.
        if(this.favoritos != null){
            VeiculoFavoritoAdapter adapter = new VeiculoFavoritoAdapter(this, this.favoritos);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("veiculo_favorito", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
