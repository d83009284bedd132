/*
 * Shows the result of a vehicle lookup passed in the launching Intent and lets the user switch
 * between data, fines, restrictions and observations screens through a bottom navigation bar.
 * onCreate reads the lookup type ("tipo_consulta") and the Serializable Veiculo ("resultado") from
 * the extras and stores the vehicle in a field. Every fragment, whether picked from the bar or
 * rebuilt after recreation, is made from that one field. The toolbar arrow and the back button
 * both go through returnToConsulta, which reopens the search screen and closes this one.
 */
package br.gov.ce.detran.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.screens.consulta.veiculo.fragment.VeiculoDadosFragment;
import app.ui.screens.consulta.veiculo.fragment.VeiculoMultasFragment;
import app.ui.screens.consulta.veiculo.fragment.VeiculoObservacoesFragment;
import app.ui.screens.consulta.veiculo.fragment.VeiculoRestricoesFragment;
import app.base.mobile.comum.core.servico.ConsultaService;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.Licenciamento;
import br.gov.ce.detran.mobile.model.Multa;
import br.gov.ce.detran.mobile.model.Observacao;
import br.gov.ce.detran.mobile.model.Restricao;
import br.gov.ce.detran.mobile.model.Veiculo;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class VeiculoResultadoActivity extends AppCompatActivity implements ConsultaService.ConsultaListener {

    /**
     * Set only from the "resultado" extra in onCreate; while it is null, no navigation, badge or
     * fragment is set up.
     */
    private Veiculo veiculo;
    private TextView toolbarTitle;
    private static final Integer TIPO_SIMPLES = 0;
    private static final Integer TIPO_COMPLETA = 1;
    private Toolbar toolbar;

    /**
     * Starts a new VeiculoConsultaActivity and finishes this one, so this result screen is removed
     * from the back stack instead of staying under the search screen.
     */
    private void returnToConsulta() {
        Intent returnToConsulta = new Intent(VeiculoResultadoActivity.this, VeiculoConsultaActivity.class);
        startActivity(returnToConsulta);
        finish();
    }

    @Override
    public void onLicenciamentoRecebido(Licenciamento licenciamento) {

    }

    @Override
    public void onDetalhesRecebidos(Multa[] multas, Restricao[] restricoes, Observacao[] observacoes) {

    }

    @Override
    public void onVeiculoRecebido(Veiculo veiculo) {

    }

    /**
     * Replaces the default back behaviour so the system back button does the same as the toolbar
     * arrow; no fragment transaction here is added to a back stack, so there is no tab history to
     * pop.
     */
    @Override
    public void onBackPressed() {
        returnToConsulta();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veiculo_resultado);

        Bundle bundle = getIntent().getExtras();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        // The title is a separate TextView in the toolbar layout, later set to each tab's string
        // resource.
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Veículo");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToConsulta();
            }
        });

        // Missing extras or a missing key give TIPO_SIMPLES, so the navigation is hidden in that
        // case too.
        int tipoConsulta = bundle != null ? bundle.getInt("tipo_consulta") : TIPO_SIMPLES;

        if (bundle != null) {
            // A missing key leaves veiculo null, which skips all the setup below; a value of
            // another type fails this cast with ClassCastException.
            veiculo = (Veiculo) bundle.getSerializable("resultado");
        }

        if (veiculo != null) {
            final BottomNavigationView navigation = findViewById(R.id.navigation_veiculo);
            // tipoConsulta is an int, so the Integer constant is unboxed and compared by value. A
            // simple lookup hides the bar, but badges and the listener are still attached, so the
            // user stays on the screen opened below.
            if (TIPO_SIMPLES == tipoConsulta)
                navigation.setVisibility(View.GONE);

            // Relies on the Material library placing its BottomNavigationMenuView as the bar's
            // first child; each child of that view is one menu item.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);

            // Every item except the first gets a badge with its count
            for (int i = 0; i < menuView.getChildCount(); i++) {
                final BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);

                // Badge positions are tied to menu order: index 1 shows the fines count, 2 the
                // restrictions count and 3 the observations count; an item past index 3 would get
                // a badge with no text set.
                if (i != 0) {
                    // Inflating against navigation with attachToRoot false gives the badge layout
                    // params from that parent without attaching it there; it is added to the item
                    // view instead.
                    View badge = LayoutInflater.from(this)
                            .inflate(R.layout.custom_badge_layout, navigation, false);

                    TextView notificationText;
                    if (i == 1) {
                        notificationText = badge.findViewById(R.id.badge_notification_veiculo);
                        notificationText.setText(veiculo.getQtdeMultas());
                    } else if (i == 2) {
                        notificationText = badge.findViewById(R.id.badge_notification_veiculo);
                        notificationText.setText(veiculo.getQtdeRestricoes());
                    } else if (i == 3) {
                        notificationText = badge.findViewById(R.id.badge_notification_veiculo);
                        notificationText.setText(veiculo.getQtdeObservacoes());
                    }

                    itemView.addView(badge);
                }
            }

            navigation
                    .setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            Fragment fragment = null;
                            int title = 0;
                            // Each menu id selects both the toolbar title and a new fragment
                            // instance; only the data fragment receives tipoConsulta, the others
                            // get just the vehicle.
                            switch (item.getItemId()) {
                                case R.id.menu_dados:
                                    title = R.string.tab_veiculo_dados;
                                    fragment = VeiculoDadosFragment.newInstance(veiculo, tipoConsulta);
                                    break;
                                case R.id.menu_multas:
                                    title = R.string.tab_veiculo_multas;
                                    fragment = VeiculoMultasFragment.newInstance(veiculo);
                                    break;
                                case R.id.menu_restricoes:
                                    title = R.string.tab_veiculo_restricoes;
                                    fragment = VeiculoRestricoesFragment.newInstance(veiculo);
                                    break;
                                case R.id.menu_observacoes:
                                    title = R.string.tab_veiculo_observacoes;
                                    fragment = VeiculoObservacoesFragment.newInstance(veiculo);
                                    break;
                            }
                            toolbarTitle.setText(title);

                            FragmentTransaction transaction = getSupportFragmentManager()
                                    .beginTransaction();
                            // replace removes whatever fragment the container holds, and with no
                            // addToBackStack call the previous tab is not kept.
                            transaction.replace(R.id.container, fragment);
                            transaction.commit();

                            return true;
                        }
                    });

            // After a recreation such as a rotation, the fragment manager has already restored the
            // last fragment into the container, so null here means a first launch, which opens on
            // the data screen.
            Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (visibleFragment == null) {
                toolbarTitle.setText(R.string.tab_veiculo_dados);
                FragmentTransaction transaction =
                        getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, VeiculoDadosFragment.newInstance(veiculo, tipoConsulta));
                transaction.commit();
            } else {
                // On recreation the restored fragment is swapped for a new instance of the same
                // class built from the vehicle just read from the extras, and the title is set to
                // match it.
                FragmentTransaction transaction =
                        getSupportFragmentManager().beginTransaction();

                if (visibleFragment instanceof VeiculoDadosFragment) {
                    toolbarTitle.setText(R.string.tab_veiculo_dados);
                    transaction.replace(R.id.container, VeiculoDadosFragment.newInstance(veiculo, tipoConsulta));
                }

                if (visibleFragment instanceof VeiculoMultasFragment) {
                    toolbarTitle.setText(R.string.tab_veiculo_multas);
                    transaction.replace(R.id.container, VeiculoMultasFragment.newInstance(veiculo));
                }

                if (visibleFragment instanceof VeiculoRestricoesFragment) {
                    toolbarTitle.setText(R.string.tab_veiculo_restricoes);
                    transaction.replace(R.id.container, VeiculoRestricoesFragment.newInstance(veiculo));
                }

                if (visibleFragment instanceof VeiculoObservacoesFragment) {
                    toolbarTitle.setText(R.string.tab_veiculo_observacoes);
                    transaction.replace(R.id.container, VeiculoObservacoesFragment.newInstance(veiculo));
                }

                // If the restored fragment matches none of the four classes, this commits an empty
                // transaction and the restored fragment stays in place.
                transaction.commit();
            }
        }

    }

}
