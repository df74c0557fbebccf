package br.org.landatix.jogadacertaonline;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.MyApplication;

/**
 * Escolha da impressora, aberta pelo MyApplication (waitForConnection) enquanto o PrinterServer
 * aguarda a impressora. Um dispositivo Bluetooth pareado escolhido tem o endereço salvo em
 * "address", de onde a impressão pendente conecta; um IP[:porta] digitado conecta pela rede.
 * Não chama setActivity: o MyApplication continua falando com a tela que abriu esta; setSeletor
 * diz que ela está aberta, para as novas tentativas de impressão não abrirem outra por cima.
 */
public class DeviceListActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView listViewDispositivos;
    private TextView textViewSemDispositivos;
    private EditText editTextEnderecoRede;
    private Button btnConectarRede;
    private ArrayList<String> enderecos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ((MyApplication) getApplication()).setSeletor(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewsById();
        listarDispositivosPareados();
    }

    private void findViewsById() {
        textViewSemDispositivos = (TextView) findViewById(R.id.tvSemDispositivos);

        listViewDispositivos = (ListView) findViewById(R.id.list_dispositivos);
        listViewDispositivos.setEmptyView(textViewSemDispositivos);
        listViewDispositivos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new SessaoControlador(getApplicationContext(), "PrefNameDadosBasicos")
                        .setParametro("address", enderecos.get(position));
                finish();
            }
        });

        editTextEnderecoRede = (EditText) findViewById(R.id.editEnderecoRede);

        btnConectarRede = (Button) findViewById(R.id.btnConectarRede);
        btnConectarRede.setOnClickListener(this);
    }

    /**
     * Sem adaptador Bluetooth, ou com ele desligado, a lista fica vazia e o aviso diz o motivo.
     */
    private void listarDispositivosPareados() {
        ArrayList<String> dispositivos = new ArrayList<>();
        enderecos = new ArrayList<>();

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            textViewSemDispositivos.setText("Este aparelho não tem Bluetooth");
        } else if (!bluetoothAdapter.isEnabled()) {
            textViewSemDispositivos.setText("Bluetooth desligado: ligue-o e tente imprimir novamente");
        } else {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                dispositivos.add(device.getName() + "\n" + device.getAddress());
                enderecos.add(device.getAddress());
            }
        }

        listViewDispositivos.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, dispositivos));
    }

    @Override
    public void onClick(View view) {
        if (view == btnConectarRede) {
            String endereco = editTextEnderecoRede.getText().toString().trim();

            if (endereco.isEmpty()) {
                editTextEnderecoRede.setError("Informe o IP da impressora");
            } else {
                // A conexão roda numa thread do MyApplication.
                ((MyApplication) getApplication()).establishNetworkConnection(endereco);
                finish();
            }
        }
    }
}
