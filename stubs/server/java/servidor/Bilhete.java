// Substituto do servidor de apostas (o original não está disponível), para rodar e testar o app: texto e imagem do bilhete.
package servidor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

/** Bilhete de uma aposta como texto marcado da impressora Datecs ({reset}{center}{b}... {br}) e como JPEG. */
class Bilhete {

    static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    private static final DateTimeFormatter DIA_HORA = DateTimeFormatter.ofPattern("dd/MM HH:mm");
    private static final String DIVISAO = "{reset}{left}" + "-".repeat(42) + "{br}";

    static String texto(Banco banco, Banco.Aposta a) {
        StringBuilder sb = new StringBuilder();
        sb.append(DIVISAO);
        linha(sb, "{reset}{center}{b}{h}", "JOGADA CERTA");
        linha(sb, "{reset}{center}", Banco.campoTexto(banco.filialDe(a.idFuncionario), "nome"));
        linha(sb, "{reset}{left}", "Contador:     " + a.contador);
        linha(sb, "{reset}{left}", "Apostador:    " + a.apostador);
        linha(sb, "{reset}{left}", "Autenticacao: " + a.autenticacao);
        linha(sb, "{reset}{left}", "Data/Hora:    " + DATA_HORA.format(a.data));
        linha(sb, "{reset}{left}{b}", a.tipo == 1 ? "CASADINHA" : "BOLAO " + Banco.campoTexto(a.bolao, "nome"));
        for (Banco.Palpite p : a.palpites) {
            Banco.Partida partida = p.partida();
            Boolean acertou = partida.acertou(p.tipo());
            linha(sb, "{reset}{left}{b}", DIA_HORA.format(partida.inicio()) + " " + partida.casa() + " X " + partida.fora());
            linha(sb, "{reset}{left}", "  " + p.tipo().nome() + (p.cotacao() == null ? "" : " > " + p.cotacao()) + "  "
                    + (partida.cancelada() ? "CANCELADA" : acertou == null ? "AGUARDANDO"
                    : partida.golCasa() + " x " + partida.golFora() + (acertou ? " ACERTOU" : " ERROU")));
        }
        sb.append(DIVISAO);
        linha(sb, "{reset}{left}{b}", "RESUMO FINAL");
        linha(sb, "{reset}{left}", "Qtd. de Jogos:   " + a.palpites.size());
        linha(sb, "{reset}{left}", "Valor Apostado:  " + Banco.dinheiro(a.valor));
        linha(sb, "{reset}{left}", (a.tipo == 1 ? "Premio:          " : "Premio do bolao: ") + Banco.dinheiro(a.estimado));
        if (a.tipo == 2) {
            linha(sb, "{reset}{left}{s}", Banco.campoTexto(a.bolao, "descricao"));
        }
        Boolean situacao = Banco.situacao(a);
        linha(sb, "{reset}{left}{b}", "Situacao:        " + (situacao == null ? "EM ABERTO"
                : situacao ? "PREMIADA " + Banco.dinheiro(banco.premio(a)) : "NAO PREMIADA"));
        sb.append(DIVISAO);
        linha(sb, "{reset}{center}", "______________________________");
        linha(sb, "{reset}{center}", Banco.campoTexto(banco.item("funcionarios", a.idFuncionario), "nome"));
        linha(sb, "{reset}{center}{s}", DATA_HORA.format(LocalDateTime.now()));
        return sb.append("{br}").toString();
    }

    static void linha(StringBuilder sb, String marcas, String texto) {
        sb.append(marcas).append(texto).append("{br}");
    }

    /** Desenha as linhas do texto marcado (sem as marcas; {center} centraliza) numa imagem branca, em JPEG. */
    static byte[] jpeg(String texto) throws IOException {
        String[] marcadas = texto.split("\\{br\\}");
        String[] linhas = new String[marcadas.length];
        Font fonte = new Font(Font.MONOSPACED, Font.PLAIN, 14);
        FontMetrics medida = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(fonte);
        int largura = 0;
        for (int i = 0; i < linhas.length; i++) {
            linhas[i] = marcadas[i].replaceAll("\\{[^}]*\\}", "");
            largura = Math.max(largura, medida.stringWidth(linhas[i]));
        }
        int altura = medida.getHeight();
        BufferedImage imagem = new BufferedImage(largura + 24, altura * linhas.length + 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = imagem.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, imagem.getWidth(), imagem.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(fonte);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        for (int i = 0; i < linhas.length; i++) {
            int x = marcadas[i].contains("{center}") ? 12 + (largura - medida.stringWidth(linhas[i])) / 2 : 12;
            g.drawString(linhas[i], x, 12 + medida.getAscent() + altura * i);
        }
        g.dispose();
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        ImageIO.write(imagem, "jpg", saida);
        return saida.toByteArray();
    }
}
