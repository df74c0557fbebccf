// Substituto do servidor de apostas (o original não está disponível), para rodar e testar o app: HTTP e operações.
package servidor;

import br.org.landatix.jogadacertaonline.json.JsonCriptografia;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import static servidor.Banco.dinheiro;
import static servidor.Banco.campoTexto;

/**
 * Atende as três rotas do app: POST .../getJson/ (camada antiga, metodo no JSON),
 * POST .../getJson/&lt;operação&gt; (Retrofit) e GET .../getImage/&lt;dados&gt; (imagem do bilhete).
 */
public class ServidorApostas {

    private static final String INICIADO = "jogadacerta.servidor.iniciado";
    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DATA_JOGO = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm");

    private final HttpServer http;
    private final Banco banco;
    private final JsonCriptografia cifra = new JsonCriptografia();

    private ServidorApostas(HttpServer http, Banco banco) {
        this.http = http;
        this.banco = banco;
    }

    /** Carrega os dados (-Djogadacerta.dados, senão stubs/server/dados.json) e escuta em 127.0.0.1 (porta 0 = livre). */
    public static ServidorApostas iniciar(int porta) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Banco banco = new Banco(System.getProperty("jogadacerta.dados", "stubs/server/dados.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        ServidorApostas servidor = new ServidorApostas(http, banco);
        http.createContext("/", servidor::atender);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return servidor;
    }

    public int getPorta() {
        return http.getAddress().getPort();
    }

    public void parar() {
        http.stop(0);
    }

    /**
     * Para os testes: um servidor por JVM na porta de -Djogadacerta.servidor. A marca fica nas
     * propriedades do sistema porque o Robolectric carrega esta classe em mais de um carregador.
     */
    public static synchronized void garantirIniciado() {
        if (System.getProperty(INICIADO) != null) {
            return;
        }
        try {
            iniciar(porta(System.getProperty("jogadacerta.servidor")));
        } catch (BindException e) {
            // a porta já está ocupada por um servidor iniciado em outro carregador de classes
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(INICIADO, "true");
    }

    public static void main(String[] args) throws IOException {
        ServidorApostas servidor = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : porta(System.getProperty("jogadacerta.servidor")));
        System.out.println("Servidor de apostas (substituto) escutando. Rode o app com:");
        System.out.println("-Djogadacerta.servidor=http://127.0.0.1:" + servidor.getPorta() + "/app/");
    }

    private static int porta(String url) {
        int porta = url == null ? -1 : URI.create(url).getPort();
        return porta < 0 ? 8080 : porta;
    }

    // ---------------------------------------------------------------- transporte

    private void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getRawPath();
        int i = caminho.indexOf("/getImage/");
        if (i >= 0 && troca.getRequestMethod().equals("GET")) {
            imagem(troca, caminho.substring(i + "/getImage/".length()));
            return;
        }
        i = caminho.indexOf("/getJson");
        if (i < 0 || !troca.getRequestMethod().equals("POST")) {
            enviar(troca, 404, "text/plain; charset=utf-8", "Rota desconhecida".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String operacao = caminho.substring(i + "/getJson".length()).replaceAll("^/+|/+$", "");
        boolean legado = operacao.isEmpty();
        boolean simples = false;
        int status = 200;
        JsonObject resposta;
        try {
            JsonObject pedido = decodificar(formulario(troca).get("dados"));
            // a camada antiga e o caminho efetivar_aposta_temporaria dizem a operação no "metodo" do JSON
            if (legado || operacao.equals("efetivar_aposta_temporaria")) {
                operacao = String.valueOf(campoTexto(pedido, "metodo"));
            }
            simples = operacao.equals("listar_partidas_sem_criptografia");
            // a operação em pane (-Djogadacerta.servidor.falha=<operação>) cai como um script que morre: 500 sem corpo
            if (operacao.equals(System.getProperty("jogadacerta.servidor.falha"))) {
                enviar(troca, 500, "text/html; charset=utf-8", new byte[0]);
                return;
            }
            synchronized (banco) {
                resposta = operar(operacao, pedido, legado, troca.getRemoteAddress().getAddress().getHostAddress());
            }
        } catch (Banco.Recusa r) {
            status = legado ? 200 : r.status;
            resposta = erro(legado, r.getMessage());
        } catch (Exception e) {
            System.err.println("servidor: " + operacao + ": " + e);
            status = legado ? 200 : 400;
            resposta = erro(legado, "Requisição inválida: " + e.getMessage());
        }
        if (simples && status == 200) {
            enviar(troca, 200, "application/json; charset=utf-8", resposta.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            enviar(troca, status, "text/plain; charset=us-ascii", cifrar(resposta).getBytes(StandardCharsets.US_ASCII));
        }
    }

    private void imagem(HttpExchange troca, String dados) throws IOException {
        byte[] jpeg;
        try {
            JsonObject pedido = decodificar(URLDecoder.decode(dados.replace("+", "%2B"), StandardCharsets.UTF_8));
            synchronized (banco) {
                jpeg = Bilhete.jpeg(Bilhete.texto(banco, aposta(campoTexto(pedido, "contador"), campoTexto(pedido, "idFuncionario"))));
            }
        } catch (Banco.Recusa r) {
            enviar(troca, r.status, "text/plain; charset=utf-8", r.getMessage().getBytes(StandardCharsets.UTF_8));
            return;
        } catch (Exception e) {
            enviar(troca, 400, "text/plain; charset=utf-8", ("Requisição inválida: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        enviar(troca, 200, "image/jpeg", jpeg);
    }

    private static Map<String, String> formulario(HttpExchange troca) throws IOException {
        Map<String, String> campos = new HashMap<>();
        for (String par : new String(troca.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                campos.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8), URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }
        return campos;
    }

    /** dados = Base64(hex(cifra(json))); o decodificador MIME ignora as quebras de linha do Base64 do Android. */
    private JsonObject decodificar(String dados) throws Exception {
        if (dados == null || dados.isBlank()) {
            throw new Banco.Recusa(400, "Requisição sem dados.");
        }
        String hex = new String(Base64.getMimeDecoder().decode(dados), StandardCharsets.US_ASCII);
        return JsonParser.parseString(new String(cifra.decrypt(hex), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Resposta cifrada = hex(cifra(Base64(UTF-8 do json))). */
    private String cifrar(JsonObject json) {
        try {
            return JsonCriptografia.bytesToHex(cifra.encrypt(Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void enviar(HttpExchange troca, int status, String tipo, byte[] corpo) throws IOException {
        troca.getResponseHeaders().set("Content-Type", tipo);
        troca.sendResponseHeaders(status, corpo.length);
        troca.getResponseBody().write(corpo);
        troca.close();
    }

    /** Camada antiga: {"transacao":"2","mensagem"} (o "1" o app engole); Retrofit: {"mensagem"} com status 4xx. */
    private static JsonObject erro(boolean legado, String mensagem) {
        JsonObject erro = legado ? ok("2", mensagem) : new JsonObject();
        erro.addProperty("mensagem", mensagem);
        return erro;
    }

    private static JsonObject ok(String transacao, String mensagem) {
        return json("transacao", transacao, "mensagem", mensagem);
    }

    /** Objeto JSON de pares chave, valor (texto, número, booleano, JsonElement ou null). */
    static JsonObject json(Object... pares) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pares.length; i += 2) {
            Object v = pares[i + 1];
            o.add((String) pares[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    // ---------------------------------------------------------------- operações

    private JsonObject operar(String metodo, JsonObject pedido, boolean legado, String ip) {
        if (metodo.equals("acesso")) {
            return acesso(pedido);
        }
        if (metodo.equals("versao")) {
            return versao(pedido);
        }
        JsonObject f = banco.funcionario(pedido);
        int idFuncionario = f.get("id").getAsInt();
        switch (metodo) {
            case "listar_partidas_sem_criptografia":
                return legado ? partidasLegado(banco.partidas.values().stream().filter(Banco.Partida::aberta).toList(),
                        List.copyOf(banco.tipos.values()), "partidas") : campeonatos();
            case "realizar_aposta":
                Map<Integer, Integer> escolhas = Banco.escolhas(pedido);
                if (legado) {
                    porCotacaoDaPartida(escolhas);
                }
                Banco.Aposta a = banco.registrar(f, campoTexto(pedido, "nomeApostador"), Banco.valor(campoTexto(pedido, "valorApostado")), escolhas, ip, null);
                return legado ? idAposta(a, "Aposta realizada com sucesso.") : apostaNova(a, "Aposta realizada com sucesso.");
            case "consulta_aposta_resultado":
                return apostaNova(aposta(campoTexto(pedido, "contador"), idFuncionario), "Aposta encontrada.");
            case "consulta_aposta":
                return apostaLegado(aposta(campoTexto(pedido, "contador"), idFuncionario), "Aposta encontrada.");
            case "apuracao_filial":
                return apuracaoFilial(pedido, f);
            case "apuracao_funcionario":
                return apuracaoFuncionario(pedido);
            case "listar_resultado_partidas":
                return resultados(data(campoTexto(pedido, "data")));
            case "consulta_aposta_temporaria":
                return apostaTemporaria(temporaria(campoTexto(pedido, "contador")));
            case "efetivar_aposta_temporaria":
                Banco.Aposta t = temporaria(campoTexto(pedido, "contador"));
                Map<Integer, Integer> palpites = new LinkedHashMap<>();
                t.palpites.forEach(p -> palpites.put(p.partida().id(), p.tipo().id()));
                Banco.Aposta efetivada = banco.registrar(f, t.apostador, t.valor, palpites, ip, null);
                t.efetivada = true;
                return apostaNova(efetivada, "Aposta " + t.contador + " efetivada com sucesso.");
            case "bolao_lista":
                return boloes(primeiro(campoTexto(pedido, "idFilial"), campoTexto(f, "filial")));
            case "bolao_partidas":
                return partidasLegado(banco.partidasDoBolao(bolao(campoTexto(pedido, "idBolao"), f)), banco.tiposBolao(), "recuperarPartidas");
            case "bolao_salvar":
                JsonObject bolao = bolao(campoTexto(pedido, "idBolao"), f);
                Map<Integer, Integer> palpitesBolao = Banco.escolhas(pedido);
                porCotacaoDaPartida(palpitesBolao);
                return idAposta(banco.registrar(f, campoTexto(pedido, "nomeApostador"), Banco.valor(campoTexto(pedido, "valorApostado")), palpitesBolao, ip, bolao),
                        "Bolão realizado com sucesso.");
            case "ultima_aposta":
                int id = Integer.parseInt(primeiro(campoTexto(pedido, "idFuncionario"), String.valueOf(idFuncionario)));
                Banco.Aposta ultima = banco.apostas.values().stream().filter(x -> x.idFuncionario == id)
                        .max((x, y) -> Integer.compare(x.contador, y.contador))
                        .orElseThrow(() -> new Banco.Recusa(404, "Nenhuma aposta feita por este funcionário."));
                return apostaLegado(ultima, "Última aposta do funcionário.");
            case "apuracao_extrato_diario":
                return extratoDiario(Integer.parseInt(primeiro(campoTexto(pedido, "idFuncionario"), String.valueOf(idFuncionario))));
            default:
                throw new Banco.Recusa(404, "Operação desconhecida: " + metodo);
        }
    }

    private static String primeiro(String valor, String outro) {
        return valor == null || valor.isBlank() ? outro : valor;
    }

    /** Login: confere usuário e senha, abre a sessão (hash) e manda os dados do cambista. */
    private JsonObject acesso(JsonObject pedido) {
        String login = primeiro(campoTexto(pedido, "usuario"), campoTexto(pedido, "login"));
        String senha = primeiro(campoTexto(pedido, "senha"), campoTexto(pedido, "password"));
        for (JsonObject u : banco.lista("usuarios")) {
            if (!campoTexto(u, "usuario").equals(login) || !campoTexto(u, "senha").equals(senha)) {
                continue;
            }
            JsonObject r = ok("0", "Acesso liberado.");
            r.add("login", json("idUsuario", campoTexto(u, "id"), "hash", banco.abrirSessao(u.get("id").getAsInt()), "tipo", campoTexto(u, "tipo")));
            JsonObject f = banco.item("funcionarios", String.valueOf(campoTexto(u, "funcionario")));
            if (campoTexto(u, "tipo").equals("4") && f != null) {
                JsonObject parametro = banco.dados.getAsJsonObject("parametros").deepCopy();
                parametro.addProperty("comissao_funcionario", campoTexto(f, "comissao"));
                parametro.addProperty("comissao_filial", campoTexto(banco.filialDe(f.get("id").getAsInt()), "comissao"));
                r.add("parametros_iniciais", json("parametro", parametro,
                        "funcionario", json("idFuncionario", campoTexto(f, "id"), "idFilial", campoTexto(f, "filial"), "funcionario", campoTexto(f, "nome"),
                                "limiteDiario", campoTexto(f, "limiteDiario"), "treinamento", campoTexto(f, "treinamento")),
                        "limite_diario", dinheiro(banco.limiteRestante(f)),
                        "bolaoAtivoQuantidade", String.valueOf(banco.boloesAbertos(campoTexto(f, "filial")).size())));
            }
            return r;
        }
        throw new Banco.Recusa(401, "Usuário ou senha inválidos.");
    }

    /** "0" com a url quando a versão do app é mais antiga que a dos dados; senão "1". */
    private JsonObject versao(JsonObject pedido) {
        JsonObject v = banco.dados.getAsJsonObject("versao");
        String codigo = campoTexto(pedido, "version_code");
        if (codigo != null && codigo.trim().matches("\\d+") && Integer.parseInt(codigo.trim()) < v.get("codigo").getAsInt()) {
            JsonObject r = ok("0", "Nova versão " + campoTexto(v, "nome") + " disponível.");
            r.add("atualizacao_sistema", json("url", campoTexto(v, "url"), "nome_arquivo", campoTexto(v, "nome_arquivo")));
            return r;
        }
        return ok("1", "O aplicativo já está na versão " + campoTexto(v, "nome") + ".");
    }

    private static JsonObject tipoJson(Banco.Tipo t) {
        return json("id", t.id(), "n", t.nome(), "a", t.abreviatura(), "c", t.campo(), "i", t.impressao(), "o", t.ordem(),
                "g", t.grupo(), "t", t.titulo(), "l", t.label());
    }

    /** Partidas abertas por liga no formato novo (CampeonatosResponse). */
    private JsonObject campeonatos() {
        JsonArray campeonatos = new JsonArray();
        for (Banco.Liga liga : banco.ligas.values()) {
            JsonArray partidas = new JsonArray();
            for (Banco.Partida p : banco.partidas.values()) {
                if (p.liga() != liga || !p.aberta()) {
                    continue;
                }
                JsonArray ctcs = new JsonArray();
                p.cotacoes().forEach((tipo, valor) -> {
                    JsonObject c = tipoJson(banco.tipos.get(tipo));
                    c.addProperty("tA", String.valueOf(tipo));
                    c.addProperty("v", dinheiro(valor));
                    ctcs.add(c);
                });
                partidas.add(json("iJ", p.id(), "c", p.casa(), "f", p.fora(), "d", p.inicio().toLocalDate().toString(),
                        "h", HORA.format(p.inicio()), "iL", liga.id(), "ctcs", ctcs));
            }
            if (partidas.size() > 0) {
                campeonatos.add(json("id", liga.id(), "campeonato", liga.pais() + "####" + liga.nome(), "partidas", partidas));
            }
        }
        JsonArray tipos = new JsonArray();
        banco.tipos.values().forEach(t -> tipos.add(tipoJson(t)));
        return json("campeonatos", campeonatos, "tipoAposta", tipos);
    }

    /**
     * Formato antigo (e o do bolão em "recuperarPartidas"): ligas, tipos e partidas por dia e liga;
     * cada cotação tem id_tA = idPartida × 100 + tipo, único por partida e tipo.
     */
    private JsonObject partidasLegado(List<Banco.Partida> lista, List<Banco.Tipo> tipos, String chave) {
        JsonObject ligas = new JsonObject();
        JsonObject tiposJson = new JsonObject();
        JsonObject dias = new JsonObject();
        for (Banco.Tipo t : tipos) {
            tiposJson.add(String.valueOf(t.id()), json("nome", t.nome(), "abreviatura", t.abreviatura(), "campo", t.campo(),
                    "impressao", t.impressao() ? 1 : 0, "ordenacao", t.ordem()));
        }
        for (Banco.Partida p : lista) {
            String liga = String.valueOf(p.liga().id());
            ligas.addProperty(liga, p.liga().pais() + " - " + p.liga().nome());
            String dia = p.inicio().toLocalDate().toString();
            if (!dias.has(dia)) {
                dias.add(dia, new JsonObject());
            }
            if (!dias.getAsJsonObject(dia).has(liga)) {
                dias.getAsJsonObject(dia).add(liga, new JsonArray());
            }
            JsonObject ctcs = new JsonObject();
            for (Banco.Tipo t : tipos) {
                JsonObject c = json("id_tA", p.id() * 100 + t.id(), "tA", t.id());
                if (chave.equals("partidas")) {
                    c.addProperty("v", p.cotacoes().getOrDefault(t.id(), BigDecimal.ONE));
                }
                ctcs.add(String.valueOf(t.id()), c);
            }
            dias.getAsJsonObject(dia).getAsJsonArray(liga).add(json("iJ", p.id(), "c", p.casa(), "f", p.fora(), "h", HORA.format(p.inicio()),
                    "iL", liga, "ctcs", ctcs));
        }
        return json("liga", ligas, "tipoAposta", tiposJson, chave, dias);
    }

    /** Na camada antiga o palpite traz id_tA (idPartida × 100 + tipo): volta ao id do tipo. */
    private static void porCotacaoDaPartida(Map<Integer, Integer> escolhas) {
        escolhas.replaceAll((partida, idTa) -> {
            if (idTa / 100 != partida) {
                throw new Banco.Recusa(400, "Cotação " + idTa + " não pertence à partida " + partida + ".");
            }
            return idTa % 100;
        });
    }

    /** Aposta pelo contador, se for da filial do funcionário. */
    private Banco.Aposta aposta(String contador, Object idFuncionario) {
        Banco.Aposta a = banco.apostas.get(Banco.numero(contador));
        if (a == null || !campoTexto(banco.filialDe(a.idFuncionario), "id").equals(campoTexto(banco.item("funcionarios", idFuncionario), "filial"))) {
            throw new Banco.Recusa(404, "Aposta não encontrada.");
        }
        return a;
    }

    private Banco.Aposta temporaria(String contador) {
        Banco.Aposta t = banco.temporarias.get(Banco.numero(contador));
        if (t == null) {
            throw new Banco.Recusa(404, "Aposta temporária não encontrada.");
        }
        if (t.efetivada) {
            throw new Banco.Recusa(409, "Aposta temporária " + t.contador + " já foi efetivada.");
        }
        return t;
    }

    private JsonObject bolao(String idBolao, JsonObject funcionario) {
        for (JsonObject b : banco.boloesAbertos(campoTexto(funcionario, "filial"))) {
            if (campoTexto(b, "id").equals(idBolao)) {
                return b;
            }
        }
        throw new Banco.Recusa(404, "Bolão não encontrado ou encerrado.");
    }

    private static JsonObject idAposta(Banco.Aposta a, String mensagem) {
        JsonObject r = ok("0", mensagem);
        r.addProperty("idAposta", String.valueOf(a.contador));
        return r;
    }

    /** Dados da aposta: no formato novo números como texto e vice-versa no antigo. */
    private JsonObject dadosAposta(Banco.Aposta a, boolean novo) {
        JsonObject f = banco.item("funcionarios", a.idFuncionario);
        JsonObject d = json("contador", novo ? String.valueOf(a.contador) : a.contador,
                "idFuncionario", novo ? String.valueOf(a.idFuncionario) : a.idFuncionario,
                "quantidade_partida", novo ? a.palpites.size() : String.valueOf(a.palpites.size()),
                "tipo", novo ? String.valueOf(a.tipo) : a.tipo, "nomeFuncionario", campoTexto(f, "nome"), "apostador", a.apostador, "ip", a.ip,
                "data_aposta", Bilhete.DATA_HORA.format(a.data), "autenticacao", a.autenticacao, "valor_aposta", dinheiro(a.valor),
                "valor_estimado", dinheiro(a.estimado), "data_hora_impressao", Bilhete.DATA_HORA.format(LocalDateTime.now()));
        if (novo) {
            d.addProperty("idFilial", campoTexto(f, "filial"));
        }
        if (a.tipo == 2) {
            d.addProperty("descricao_premio", campoTexto(a.bolao, "descricao"));
        }
        return d;
    }

    /** Combinações com placar (ausente se não jogada) e acertou, como as leem Combinaco e parseJsonAposta. */
    private static JsonArray combinacoes(Banco.Aposta a, boolean novo) {
        JsonArray lista = new JsonArray();
        for (Banco.Palpite p : a.palpites) {
            Banco.Partida partida = p.partida();
            boolean acertou = Boolean.TRUE.equals(partida.acertou(p.tipo()));
            JsonObject c = json("timeCasa", partida.casa(), "timeFora", partida.fora(), "dataJogo", DATA_JOGO.format(partida.inicio()),
                    "golCasa", novo && partida.golCasa() != null ? String.valueOf(partida.golCasa()) : partida.golCasa(),
                    "golFora", novo && partida.golFora() != null ? String.valueOf(partida.golFora()) : partida.golFora(),
                    "tipoAposta", p.tipo().abreviatura(), "valor", p.cotacao() == null ? null : dinheiro(p.cotacao()),
                    "acertou", novo ? (acertou ? "1" : "0") : (acertou ? 1 : 0));
            if (novo) {
                c.addProperty("idLiga", String.valueOf(partida.liga().id()));
                c.addProperty("liga", partida.liga().nome());
            }
            lista.add(c);
        }
        return lista;
    }

    /** ApostaResponse com o bilhete em texto marcado. */
    private JsonObject apostaNova(Banco.Aposta a, String mensagem) {
        return json("transacao", 0, "mensagem", mensagem, "impressao", Bilhete.texto(banco, a), "reImpressao", false,
                "aposta", json("dados", dadosAposta(a, true), "combinacoes", combinacoes(a, true), "reImpressao", false));
    }

    /** Aposta no formato antigo. */
    private JsonObject apostaLegado(Banco.Aposta a, String mensagem) {
        JsonObject r = ok("0", mensagem);
        r.addProperty("impressao", Bilhete.texto(banco, a));
        r.add("dados", dadosAposta(a, false));
        r.add("combinacoes", combinacoes(a, false));
        return r;
    }

    /** Pré-aposta pendente com as cotações de agora; combinações num objeto. */
    private JsonObject apostaTemporaria(Banco.Aposta t) {
        JsonObject combinacoes = new JsonObject();
        for (Banco.Palpite p : t.palpites) {
            combinacoes.add(String.valueOf(p.partida().id()), json("timeCasa", p.partida().casa(), "timeFora", p.partida().fora(),
                    "dataJogo", DATA_JOGO.format(p.partida().inicio()), "idJogo", p.partida().id(), "idTipoAposta", p.tipo().id(),
                    "tipoAposta", p.tipo().abreviatura(), "valor", dinheiro(p.cotacao())));
        }
        JsonObject r = ok("0", "Aposta temporária " + t.contador + " pendente.");
        r.add("aposta", json("contador", t.contador, "apostador", t.apostador, "ip", t.ip, "data_aposta", Bilhete.DATA_HORA.format(t.data),
                "valor_aposta", dinheiro(t.valor), "valor_estimado", dinheiro(banco.retorno(t.valor, Banco.cotacoes(t))),
                "quantidade_partida", String.valueOf(t.palpites.size()), "data_hora_impressao", Bilhete.DATA_HORA.format(LocalDateTime.now()),
                "tipo", 1));
        r.add("combinacoes", combinacoes);
        return r;
    }

    private static LocalDate data(String texto) {
        try {
            return texto == null || texto.isBlank() ? LocalDate.now() : LocalDate.parse(texto.trim(), DATA);
        } catch (DateTimeParseException e) {
            throw new Banco.Recusa(400, "Data inválida: " + texto + " (use dd/MM/aaaa).");
        }
    }

    /** Somas de valor, comissões, prêmios e líquido das apostas, em texto "0.00", com os pares extras. */
    private JsonObject totais(List<Banco.Aposta> apostas, Object... extras) {
        BigDecimal[] soma = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (Banco.Aposta a : apostas) {
            soma[0] = soma[0].add(a.valor);
            soma[1] = soma[1].add(banco.comissaoFilial(a));
            soma[2] = soma[2].add(banco.comissaoFuncionario(a));
            soma[3] = soma[3].add(banco.premio(a));
            soma[4] = soma[4].add(banco.liquido(a));
        }
        JsonObject o = json(extras);
        String[] nomes = {"valor_aposta", "comissao_filial", "comissao_funcionario", "premio", "liquido"};
        for (int i = 0; i < nomes.length; i++) {
            o.addProperty(nomes[i], dinheiro(soma[i]));
        }
        return o;
    }

    private static JsonObject comLista(String chave, JsonObject itens) {
        JsonObject r = new JsonObject();
        if (itens.size() > 0) { // o app lê names() do objeto: vazio seria null, então a chave fica de fora
            r.add(chave, itens);
        }
        return r;
    }

    /** Apuração por funcionário da filial no período. */
    private JsonObject apuracaoFilial(JsonObject pedido, JsonObject f) {
        LocalDate inicio = data(campoTexto(pedido, "dataInicial"));
        LocalDate fim = data(campoTexto(pedido, "dataFinal"));
        String filial = primeiro(campoTexto(pedido, "idFilial"), campoTexto(f, "filial"));
        JsonObject funcionarios = new JsonObject();
        for (JsonObject func : banco.lista("funcionarios")) {
            if (campoTexto(func, "filial").equals(filial)) {
                List<Banco.Aposta> apostas = banco.apostasDe(func.get("id").getAsInt(), inicio, fim);
                if (apostas.isEmpty()) {
                    continue; // funcionário sem apostas no período fica fora da lista
                }
                funcionarios.add(campoTexto(func, "id"), totais(apostas, "id_funcionario", func.get("id").getAsInt(), "qtd_apostas", apostas.size()));
            }
        }
        return comLista("funcionario", funcionarios);
    }

    /** Apostas de um funcionário no período com comissões, prêmio e líquido. */
    private JsonObject apuracaoFuncionario(JsonObject pedido) {
        JsonObject apostas = new JsonObject();
        Integer id = Banco.numero(campoTexto(pedido, "idFuncionario"));
        if (id != null) {
            for (Banco.Aposta a : banco.apostasDe(id, data(campoTexto(pedido, "dataInicial")), data(campoTexto(pedido, "dataFinal")))) {
                apostas.add(String.valueOf(a.contador), totais(List.of(a), "id_aposta", a.contador, "apostador", a.apostador,
                        "data_aposta", Bilhete.DATA_HORA.format(a.data), "premiada", Boolean.TRUE.equals(Banco.situacao(a)) ? "1" : "0"));
            }
        }
        return comLista("aposta", apostas);
    }

    /** Partidas encerradas ou canceladas no dia; sem nenhuma, sem arrPartidas (o app avisa). */
    private JsonObject resultados(LocalDate dia) {
        JsonArray lista = new JsonArray();
        for (Banco.Partida p : banco.partidas.values()) {
            if (p.finalizada() && p.inicio().toLocalDate().equals(dia)) {
                lista.add(json("partida", json("timeCasa", p.casa(), "timeFora", p.fora(), "golCasa", p.golCasa(), "golFora", p.golFora(),
                        "cancelada", p.cancelada() ? 1 : 0, "dataJogo", dia.toString(), "horaJogo", HORA.format(p.inicio()))));
            }
        }
        JsonObject r = ok("0", lista.size() + " partida(s) em " + DATA.format(dia) + ".");
        if (lista.size() > 0) {
            r.add("arrPartidas", lista);
        }
        return r;
    }

    /** Bolões abertos da filial; dataJogo é o fim das apostas. */
    private JsonObject boloes(String filial) {
        JsonObject boloes = new JsonObject();
        for (JsonObject b : banco.boloesAbertos(filial)) {
            boloes.add(campoTexto(b, "id"), json("idBolao", b.get("id").getAsInt(), "qtdPartidas", b.getAsJsonArray("partidas").size(),
                    "bolao", campoTexto(b, "nome"), "dataJogo", DATA_JOGO.format(banco.quando(b)), "valorCota", campoTexto(b, "valorCota"), "valorBolao", campoTexto(b, "premio")));
        }
        return comLista("bolao", boloes);
    }

    /** Totais do dia do funcionário em texto marcado para a impressora. */
    private JsonObject extratoDiario(int idFuncionario) {
        List<Banco.Aposta> apostas = banco.apostasDe(idFuncionario, LocalDate.now(), LocalDate.now());
        JsonObject t = totais(apostas);
        StringBuilder sb = new StringBuilder("{reset}{left}" + "-".repeat(42) + "{br}");
        Bilhete.linha(sb, "{reset}{center}{b}{h}", "EXTRATO DIARIO");
        Bilhete.linha(sb, "{reset}{center}", campoTexto(banco.item("funcionarios", idFuncionario), "nome"));
        Bilhete.linha(sb, "{reset}{center}", campoTexto(banco.filialDe(idFuncionario), "nome") + " - " + DATA.format(LocalDate.now()));
        Bilhete.linha(sb, "{reset}{left}", "Qtd. de apostas:      " + apostas.size());
        Bilhete.linha(sb, "{reset}{left}", "Valor apostado:       " + campoTexto(t, "valor_aposta"));
        Bilhete.linha(sb, "{reset}{left}", "Comissao funcionario: " + campoTexto(t, "comissao_funcionario"));
        Bilhete.linha(sb, "{reset}{left}", "Comissao filial:      " + campoTexto(t, "comissao_filial"));
        Bilhete.linha(sb, "{reset}{left}", "Premios:              " + campoTexto(t, "premio"));
        Bilhete.linha(sb, "{reset}{left}{b}", "Liquido:              " + campoTexto(t, "liquido"));
        Bilhete.linha(sb, "{reset}{center}{s}", Bilhete.DATA_HORA.format(LocalDateTime.now()));
        JsonObject r = ok("0", "Extrato de " + DATA.format(LocalDate.now()) + ".");
        r.addProperty("impressao_extrato_diario", sb.append("{br}").toString());
        return r;
    }
}
