/*
 * Unit tests of ApostaCliente: the bet return is the stake times the product of the selected odds,
 * session limits cap that return, stake text is read as Brazilian money, and validation collects
 * one message per missing part. The helper `partida` gives each match a selected `Cotacao` whose
 * odd is passed as text. `aposta` adds those matches first and sets the stake last.
 */
package br.org.landatix.jogadacertaonline.dominio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApostaClienteTest {

    private static Partida partida(int id, String odd) {
        Partida partida = new Partida();
        partida.setIdPartida(id);
        Cotacao cotacao = new Cotacao();
        cotacao.settA("1");
        cotacao.setV(odd);
        partida.setCotacaoSelecionada(cotacao);
        return partida;
    }

    private static ApostaCliente aposta(String stake, String... odds) {
        ApostaCliente aposta = new ApostaCliente();
        for (int i = 0; i < odds.length; i++) {
            // Match ids are numbered 1 to n in the order the odds are given.
            aposta.getPartidas().add(partida(i + 1, odds[i]));
        }
        aposta.setValorApostaStr(stake);
        return aposta;
    }

    @Test
    public void returnIsStakeTimesProductOfOdds() {
        ApostaCliente aposta = aposta("10,00", "1.50", "2.00");
        assertEquals(2, aposta.getQtdJogos());
        // 1.50 × 2.00 = 3.00, and 10 × 3.00 = 30. `compareTo` is used so that a different scale,
        // such as 30.00 against 30, still counts as equal.
        assertEquals(0, new BigDecimal("3.00").compareTo(aposta.getFatorCotacao()));
        assertEquals(0, new BigDecimal("30").compareTo(aposta.getValorRetorno()));
    }

    @Test
    public void sessionLimitsCapTheReturn() {
        SessaoControlador sessao = new SessaoControlador(RuntimeEnvironment.getApplication());
        // The limits are stored in the session before the bet is given that session and reads
        // them.
        sessao.setParametro("limite_premio_fator", "100");
        sessao.setParametro("limite_premio_maximo", "500");

        // Both odds give a product of 12 × 10 = 120. The stake is set again after the session is
        // attached.
        ApostaCliente fator = aposta("0", "12.00", "10.00");
        fator.setSessaoControlador(sessao);
        fator.setValorApostaStr("2,00");
        // 2.00 × 120 = 240, capped to factor 100 × stake 2.00 = 200.
        assertEquals(0, new BigDecimal("200").compareTo(fator.getValorRetorno()));

        fator.setValorApostaStr("0,50");
        // 0.50 × 120 = 60 is returned uncapped.
        assertEquals("under a stake of 1 the factor limit does not apply",
                0, new BigDecimal("60").compareTo(fator.getValorRetorno()));

        fator.setValorApostaStr("10,00");
        // 10.00 × 120 = 1200. The factor cap would allow 1000, but the maximum of 500 is lower and
        // wins.
        assertEquals(0, new BigDecimal("500").compareTo(fator.getValorRetorno()));
    }

    @Test
    public void stakeTextIsReadAsBrazilianMoney() {
        ApostaCliente aposta = aposta("1.234,567", "2.00");
        // Dots group thousands and the comma marks decimals. The third decimal is cut off, so
        // "1.234,567" becomes 1234.56, not 1234.57.
        assertEquals(new BigDecimal("1234.56"), aposta.getValorAposta());
        // The stake is written back with the thousands dot. `trim` removes any padding around it.
        assertEquals("1.234,56", aposta.getValorApostaStr().trim());

        aposta.setValorApostaStr("abc");
        assertEquals("unparsable text keeps the stake", new BigDecimal("1234.56"), aposta.getValorAposta());

        aposta.setValorApostaStr("");
        // Empty text sets the stake to zero, unlike "abc" just above, which leaves it unchanged.
        assertEquals(0, BigDecimal.ZERO.compareTo(aposta.getValorAposta()));
    }

    @Test
    public void validationNamesEveryMissingPart() {
        ApostaCliente vazia = new ApostaCliente();
        assertFalse(vazia.validarAposta());
        // The messages join with "\n" in this order: stake, number of picks, client name.
        assertEquals("O valor da aposta não pode ser igual a zero.\n"
                + "A quantidades de jogos apostados tem que ser maior que zero.\n"
                + "O nome do cliente não pode deixar em branco.", vazia.getErroMsg());

        ApostaCliente semNome = aposta("5,00", "2.00");
        assertFalse(semNome.validarAposta());
        assertEquals("O nome do cliente não pode deixar em branco.", semNome.getErroMsg());

        semNome.setCliente("Maria");
        assertTrue(semNome.validarAposta());
        // A bet that passes validation leaves an empty message and not the previous one.
        assertEquals("", semNome.getErroMsg());
    }
}
