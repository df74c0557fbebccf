// Substituto do servidor de apostas (o original não está disponível), para rodar e testar o app: dados, sessões e regras.
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dados lidos de dados.json (dias relativos ao dia em que o servidor começa), sessões abertas e
 * apostas feitas enquanto ele roda.
 */
class Banco {

    /** Recusa de negócio: o status vai na resposta da camada nova, a mensagem nas duas. */
    static class Recusa extends RuntimeException {
        final int status;

        Recusa(int status, String mensagem) {
            super(mensagem);
            this.status = status;
        }
    }

    record Tipo(int id, String nome, String abreviatura, String campo, boolean impressao, int ordem, int grupo, String titulo, String label) {
    }

    record Liga(int id, String pais, String nome) {
    }

    record Partida(int id, Liga liga, String casa, String fora, LocalDateTime inicio, Map<Integer, BigDecimal> cotacoes,
                   Integer golCasa, Integer golFora, boolean cancelada) {

        boolean aberta() {
            return !cancelada && golCasa == null && inicio.isAfter(LocalDateTime.now());
        }

        boolean finalizada() {
            return cancelada || golCasa != null;
        }

        /** null sem resultado; cancelada conta como acerto (com cotação 1). campo: "gc>gf", "t<2.5", "m>0"... */
        Boolean acertou(Tipo tipo) {
            if (cancelada) {
                return true;
            }
            if (golCasa == null) {
                return null;
            }
            Matcher m = REGRA.matcher(tipo.campo());
            if (!m.matches()) {
                throw new IllegalStateException("Campo inválido no tipo " + tipo.id());
            }
            int c = Double.compare(operando(m.group(1)), operando(m.group(3)));
            switch (m.group(2)) {
                case ">": return c > 0;
                case "<": return c < 0;
                case ">=": return c >= 0;
                case "<=": return c <= 0;
                case "!=": return c != 0;
                default: return c == 0;
            }
        }

        private double operando(String nome) {
            switch (nome) {
                case "gc": return golCasa;
                case "gf": return golFora;
                case "t": return golCasa + golFora;
                case "m": return Math.min(golCasa, golFora);
                default: return Double.parseDouble(nome);
            }
        }
    }

    record Palpite(Partida partida, Tipo tipo, BigDecimal cotacao) {
    }

    /** Aposta feita (tipo 1 casadinha, 2 bolão) ou pré-aposta ainda por efetivar. */
    static class Aposta {
        int contador;
        int idFuncionario;
        int tipo = 1;
        JsonObject bolao;
        String apostador;
        String ip;
        String autenticacao;
        LocalDateTime data;
        BigDecimal valor;
        BigDecimal estimado;
        boolean efetivada;
        final List<Palpite> palpites = new ArrayList<>();
    }

    private static final Pattern REGRA = Pattern.compile("(gc|gf|t|m)(>=|<=|!=|>|<|=)(gc|gf|[0-9.]+)");

    final JsonObject dados;
    final LocalDate hoje = LocalDate.now();
    final Map<Integer, Tipo> tipos = new LinkedHashMap<>();
    final Map<Integer, Liga> ligas = new LinkedHashMap<>();
    final Map<Integer, Partida> partidas = new LinkedHashMap<>();
    final Map<Integer, Aposta> apostas = new LinkedHashMap<>();
    final Map<Integer, Aposta> temporarias = new LinkedHashMap<>();
    private final Map<String, Integer> sessoes = new HashMap<>();
    private final SecureRandom aleatorio = new SecureRandom();
    private int proximoContador = 1;

    Banco(String caminho) throws IOException {
        dados = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(caminho)), StandardCharsets.UTF_8)).getAsJsonObject();
        List<Tipo> listaTipos = new ArrayList<>();
        for (JsonObject t : lista("tiposAposta")) {
            listaTipos.add(new Tipo(t.get("id").getAsInt(), campoTexto(t, "nome"), campoTexto(t, "abreviatura"), campoTexto(t, "campo"),
                    t.get("impressao").getAsBoolean(), t.get("ordenacao").getAsInt(), t.get("g").getAsInt(), campoTexto(t, "t"), campoTexto(t, "l")));
        }
        listaTipos.sort(Comparator.comparingInt(Tipo::ordem));
        listaTipos.forEach(t -> tipos.put(t.id(), t));
        for (JsonObject l : lista("ligas")) {
            ligas.put(l.get("id").getAsInt(), new Liga(l.get("id").getAsInt(), campoTexto(l, "pais"), campoTexto(l, "nome")));
        }
        List<Partida> listaPartidas = new ArrayList<>();
        for (JsonObject p : lista("partidas")) {
            Map<Integer, BigDecimal> cotacoes = new LinkedHashMap<>();
            for (Tipo t : tipos.values()) {
                if (p.getAsJsonObject("cotacoes").has(String.valueOf(t.id()))) {
                    cotacoes.put(t.id(), new BigDecimal(p.getAsJsonObject("cotacoes").get(String.valueOf(t.id())).getAsString()));
                }
            }
            JsonArray placar = p.has("placar") ? p.getAsJsonArray("placar") : null;
            listaPartidas.add(new Partida(p.get("id").getAsInt(), ligas.get(p.get("liga").getAsInt()), campoTexto(p, "casa"), campoTexto(p, "fora"),
                    quando(p), cotacoes, placar == null ? null : placar.get(0).getAsInt(), placar == null ? null : placar.get(1).getAsInt(),
                    p.has("cancelada") && p.get("cancelada").getAsBoolean()));
        }
        listaPartidas.sort(Comparator.comparing(Partida::inicio));
        listaPartidas.forEach(p -> partidas.put(p.id(), p));
        for (JsonObject t : lista("apostasTemporarias")) {
            Aposta a = semente(t);
            a.ip = campoTexto(t, "ip");
            temporarias.put(a.contador, a);
        }
        for (JsonObject j : lista("apostas")) {
            Aposta a = semente(j);
            a.idFuncionario = j.get("funcionario").getAsInt();
            a.ip = "127.0.0.1";
            a.efetivada = true;
            a.autenticacao = autenticacao();
            apostas.put(a.contador, a);
            proximoContador = Math.max(proximoContador, a.contador + 1);
        }
    }

    private Aposta semente(JsonObject j) {
        Aposta a = new Aposta();
        a.contador = j.get("contador").getAsInt();
        a.apostador = campoTexto(j, "apostador");
        a.data = quando(j);
        a.valor = new BigDecimal(campoTexto(j, "valor"));
        for (Map.Entry<String, JsonElement> e : j.getAsJsonObject("palpites").entrySet()) {
            Partida p = partidas.get(Integer.parseInt(e.getKey()));
            Tipo t = tipos.get(e.getValue().getAsInt());
            a.palpites.add(new Palpite(p, t, p.cotacoes().get(t.id())));
        }
        a.estimado = retorno(a.valor, cotacoes(a));
        return a;
    }

    // ---------------------------------------------------------------- leitura dos dados

    List<JsonObject> lista(String nome) {
        List<JsonObject> itens = new ArrayList<>();
        dados.getAsJsonArray(nome).forEach(e -> itens.add(e.getAsJsonObject()));
        return itens;
    }

    JsonObject item(String lista, Object id) {
        for (JsonObject o : lista(lista)) {
            if (o.get("id").getAsString().equals(String.valueOf(id))) {
                return o;
            }
        }
        return null;
    }

    /** Número do texto (contador, id), ou null se não for um. */
    static Integer numero(String texto) {
        return texto != null && texto.trim().matches("\\d{1,9}") ? Integer.valueOf(texto.trim()) : null;
    }

    static String campoTexto(JsonObject o, String chave) {
        return o == null || !o.has(chave) || o.get(chave).isJsonNull() ? null : o.get(chave).getAsString();
    }

    LocalDateTime quando(JsonObject o) {
        return hoje.plusDays(o.get("dia").getAsInt()).atTime(LocalTime.parse(campoTexto(o, "hora")));
    }

    BigDecimal parametro(String nome) {
        return new BigDecimal(campoTexto(dados.getAsJsonObject("parametros"), nome));
    }

    JsonObject filialDe(int idFuncionario) {
        return item("filiais", campoTexto(item("funcionarios", idFuncionario), "filial"));
    }

    // ---------------------------------------------------------------- sessões

    String abrirSessao(int idUsuario) {
        byte[] bytes = new byte[16];
        aleatorio.nextBytes(bytes);
        String hash = br.org.landatix.jogadacertaonline.json.JsonCriptografia.bytesToHex(bytes);
        sessoes.put(hash, idUsuario);
        return hash;
    }

    /** Usuário da sessão idLogin+hash do pedido, ou recusa. */
    JsonObject usuario(JsonObject pedido) {
        Integer id = sessoes.get(String.valueOf(campoTexto(pedido, "hash")));
        if (id == null || !String.valueOf(id).equals(campoTexto(pedido, "idLogin"))) {
            throw new Recusa(401, "Sessão inválida ou expirada. Entre novamente.");
        }
        return item("usuarios", id);
    }

    /** Funcionário (cambista) da sessão do pedido, ou recusa. */
    JsonObject funcionario(JsonObject pedido) {
        JsonObject funcionario = item("funcionarios", String.valueOf(campoTexto(usuario(pedido), "funcionario")));
        if (funcionario == null) {
            throw new Recusa(403, "Usuário sem permissão para esta operação.");
        }
        return funcionario;
    }

    // ---------------------------------------------------------------- regras

    static String dinheiro(BigDecimal valor) {
        return valor.setScale(2, RoundingMode.HALF_EVEN).toPlainString();
    }

    /** "1.234,50", " 10,5", "10" ou "10.50" (sem vírgula o ponto é decimal). */
    static BigDecimal valor(String texto) {
        String limpo = texto == null ? "" : texto.replaceAll("[R$\\s\u00A0]", "");
        if (limpo.contains(",")) {
            limpo = limpo.replace(".", "").replace(',', '.');
        }
        try {
            return new BigDecimal(limpo);
        } catch (NumberFormatException e) {
            throw new Recusa(400, "Valor da aposta inválido: " + texto);
        }
    }

    static List<BigDecimal> cotacoes(Aposta a) {
        List<BigDecimal> lista = new ArrayList<>();
        a.palpites.forEach(p -> lista.add(p.partida().cancelada() ? BigDecimal.ONE : p.cotacao()));
        return lista;
    }

    /** Valor × produto das cotações, limitado pelo fator e pelo prêmio máximo (como ApostaCliente). */
    BigDecimal retorno(BigDecimal valor, List<BigDecimal> cotacoes) {
        BigDecimal fator = cotacoes.stream().reduce(BigDecimal.ONE, BigDecimal::multiply);
        BigDecimal retorno = valor.multiply(fator);
        BigDecimal limiteFator = parametro("limite_premio_fator");
        if (BigDecimal.ONE.compareTo(valor) <= 0 && limiteFator.compareTo(fator) <= 0) {
            retorno = valor.multiply(limiteFator);
        }
        BigDecimal maximo = parametro("limite_premio_maximo");
        return (retorno.compareTo(maximo) >= 0 ? maximo : retorno).setScale(2, RoundingMode.HALF_EVEN);
    }

    BigDecimal vendidoHoje(int idFuncionario) {
        return apostas.values().stream().filter(a -> a.idFuncionario == idFuncionario && a.data.toLocalDate().equals(LocalDate.now()))
                .map(a -> a.valor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    BigDecimal limiteRestante(JsonObject funcionario) {
        return new BigDecimal(campoTexto(funcionario, "limiteDiario")).subtract(vendidoHoje(funcionario.get("id").getAsInt()));
    }

    List<JsonObject> boloesAbertos(String idFilial) {
        List<JsonObject> abertos = new ArrayList<>();
        for (JsonObject b : lista("boloes")) {
            if (campoTexto(b, "filial").equals(idFilial) && quando(b).isAfter(LocalDateTime.now())) {
                abertos.add(b);
            }
        }
        return abertos;
    }

    /** Opções de palpite do bolão: os 3 primeiros tipos pela ordenação (1, X, 2). */
    List<Tipo> tiposBolao() {
        return new ArrayList<>(tipos.values()).subList(0, 3);
    }

    List<Partida> partidasDoBolao(JsonObject bolao) {
        List<Partida> lista = new ArrayList<>();
        bolao.getAsJsonArray("partidas").forEach(e -> lista.add(partidas.get(e.getAsInt())));
        return lista;
    }

    /** Lê arrTipoAposta: [{"idPartida":"valor"}, ...] em ordem, sem partida repetida. */
    static Map<Integer, Integer> escolhas(JsonObject pedido) {
        Map<Integer, Integer> escolhas = new LinkedHashMap<>();
        if (pedido.has("arrTipoAposta")) {
            for (JsonElement e : pedido.getAsJsonArray("arrTipoAposta")) {
                for (Map.Entry<String, JsonElement> par : e.getAsJsonObject().entrySet()) {
                    if (escolhas.put(Integer.parseInt(par.getKey()), par.getValue().getAsInt()) != null) {
                        throw new Recusa(400, "Partida repetida na aposta.");
                    }
                }
            }
        }
        return escolhas;
    }

    /**
     * Valida e guarda uma aposta do funcionário: escolhas idPartida -> id do tipo de aposta. Com bolão,
     * as partidas são as do bolão (todas, uma vez cada, entre os 3 primeiros tipos) e o valor, cotas.
     */
    Aposta registrar(JsonObject funcionario, String apostador, BigDecimal valor, Map<Integer, Integer> escolhas, String ip, JsonObject bolao) {
        if (apostador == null || apostador.trim().isEmpty()) {
            throw new Recusa(400, "Informe o nome do apostador.");
        }
        if (escolhas.isEmpty()) {
            throw new Recusa(400, "Selecione ao menos uma partida.");
        }
        Aposta a = new Aposta();
        for (Map.Entry<Integer, Integer> e : escolhas.entrySet()) {
            Partida p = partidas.get(e.getKey());
            Tipo t = tipos.get(e.getValue());
            if (p == null || !p.aberta()) {
                throw new Recusa(409, "Partida " + (p == null ? e.getKey() : p.casa() + " x " + p.fora()) + " não está aberta para apostas.");
            }
            if (bolao == null && (t == null || p.cotacoes().get(t.id()) == null || p.cotacoes().get(t.id()).compareTo(BigDecimal.ONE) <= 0)) {
                throw new Recusa(409, "Cotação indisponível para " + p.casa() + " x " + p.fora() + ".");
            }
            if (bolao != null && (t == null || tiposBolao().indexOf(t) < 0 || !partidasDoBolao(bolao).contains(p))) {
                throw new Recusa(409, "Palpite inválido para " + p.casa() + " x " + p.fora() + " neste bolão.");
            }
            a.palpites.add(new Palpite(p, t, bolao == null ? p.cotacoes().get(t.id()) : null));
        }
        if (bolao != null) {
            BigDecimal cota = new BigDecimal(campoTexto(bolao, "valorCota"));
            if (!quando(bolao).isAfter(LocalDateTime.now())) {
                throw new Recusa(409, "Bolão encerrado.");
            }
            if (a.palpites.size() != bolao.getAsJsonArray("partidas").size()) {
                throw new Recusa(400, "Escolha um palpite para cada partida do bolão.");
            }
            if (valor.compareTo(cota) < 0 || valor.remainder(cota).signum() != 0) {
                throw new Recusa(400, "O valor deve ser múltiplo da cota de " + dinheiro(cota) + ".");
            }
        } else if (valor.compareTo(parametro("limite_valor_minimo")) < 0) {
            throw new Recusa(400, "O valor mínimo da aposta é " + dinheiro(parametro("limite_valor_minimo")) + ".");
        }
        if (valor.compareTo(limiteRestante(funcionario)) > 0) {
            throw new Recusa(409, "Limite diário excedido. Restante: " + dinheiro(limiteRestante(funcionario).max(BigDecimal.ZERO)) + ".");
        }
        a.contador = proximoContador++;
        a.idFuncionario = funcionario.get("id").getAsInt();
        a.tipo = bolao == null ? 1 : 2;
        a.bolao = bolao;
        a.apostador = apostador.trim();
        a.ip = ip;
        a.data = LocalDateTime.now().withNano(0);
        a.valor = valor.setScale(2, RoundingMode.HALF_EVEN);
        a.estimado = bolao == null ? retorno(a.valor, cotacoes(a)) : new BigDecimal(campoTexto(bolao, "premio"));
        a.autenticacao = autenticacao();
        a.efetivada = true;
        apostas.put(a.contador, a);
        return a;
    }

    private String autenticacao() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(aleatorio.nextInt(32)));
            if (i % 4 == 3 && i < 11) {
                sb.append('-');
            }
        }
        return sb.toString();
    }

    /** TRUE premiada, FALSE perdida, null ainda em aberto. */
    static Boolean situacao(Aposta a) {
        boolean aberta = false;
        for (Palpite p : a.palpites) {
            Boolean acertou = p.partida().acertou(p.tipo());
            if (Boolean.FALSE.equals(acertou)) {
                return false;
            }
            aberta |= acertou == null;
        }
        return aberta ? null : true;
    }

    /** Prêmio pago: retorno com as cotações (cancelada = 1), ou o prêmio do bolão dividido entre os ganhadores. */
    BigDecimal premio(Aposta a) {
        if (!Boolean.TRUE.equals(situacao(a))) {
            return BigDecimal.ZERO;
        }
        if (a.tipo == 1) {
            return retorno(a.valor, cotacoes(a));
        }
        long ganhadores = apostas.values().stream().filter(o -> o.bolao == a.bolao && Boolean.TRUE.equals(situacao(o))).count();
        return new BigDecimal(campoTexto(a.bolao, "premio")).divide(BigDecimal.valueOf(ganhadores), 2, RoundingMode.DOWN);
    }

    BigDecimal comissaoFilial(Aposta a) {
        return a.valor.multiply(new BigDecimal(campoTexto(filialDe(a.idFuncionario), "comissao"))).setScale(2, RoundingMode.HALF_EVEN);
    }

    BigDecimal comissaoFuncionario(Aposta a) {
        return a.valor.multiply(new BigDecimal(campoTexto(item("funcionarios", a.idFuncionario), "comissao"))).setScale(2, RoundingMode.HALF_EVEN);
    }

    BigDecimal liquido(Aposta a) {
        return a.valor.subtract(comissaoFilial(a)).subtract(comissaoFuncionario(a)).subtract(premio(a));
    }

    /** Apostas do funcionário com data entre inicio e fim (inclusive). */
    List<Aposta> apostasDe(int idFuncionario, LocalDate inicio, LocalDate fim) {
        List<Aposta> lista = new ArrayList<>();
        for (Aposta a : apostas.values()) {
            if (a.idFuncionario == idFuncionario && !a.data.toLocalDate().isBefore(inicio) && !a.data.toLocalDate().isAfter(fim)) {
                lista.add(a);
            }
        }
        return lista;
    }
}
