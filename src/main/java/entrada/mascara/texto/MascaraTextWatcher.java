/*
 * Rewrites an EditText's content after every change so it fits a slot mask. The mask is flattened
 * to one character per slot, aplicar walks the typed characters against those slots, and
 * afterTextChanged swaps in the result when it differs. Custom notations, once set through
 * definirNotacoes, take priority over the built-in '0' and 'A' rules for their slot character. The
 * editando flag stops the replacement from re-running the watcher on its own edit.
 */
package entrada.mascara.texto;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.redmadrobot.inputmask.model.Notation;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an EditText to a mask in the input-mask notation: blocks in [], '0' a digit, 'A' a letter,
 * other characters the custom notations. Characters no slot takes are dropped, and the text is
 * cut at the mask's length. An optional slot that does not take a character is skipped.
 */
public class MascaraTextWatcher implements TextWatcher {

    private final String slots;
    private final EditText campo;
    private List<Notation> notacoes = new ArrayList<>();
    private boolean editando;

    public MascaraTextWatcher(String mask, EditText campo) {
        // Brackets only group blocks, so removing them leaves one character per slot. For example,
        // "[AAA]" becomes "AAA".
        this.slots = mask.replace("[", "").replace("]", "");
        this.campo = campo;
    }

    public void definirNotacoes(List<Notation> notacoes) {
        this.notacoes = notacoes;
    }

    /**
     * The first notation with that character wins. Null means the slot falls back to the built-in
     * digit and letter rules.
     */
    private Notation notacao(char slot) {
        for (Notation notacao : notacoes) {
            if (notacao.getCharacter() == slot) {
                return notacao;
            }
        }
        return null;
    }

    private boolean aceita(char slot, char c) {
        Notation notacao = notacao(slot);
        if (notacao != null) {
            return notacao.getCharacterSet().indexOf(c) >= 0;
        }
        // A slot character other than '0' or 'A' that has no notation accepts nothing.
        return (slot == '0' && Character.isDigit(c)) || (slot == 'A' && Character.isLetter(c));
    }

    private String aplicar(CharSequence texto) {
        StringBuilder saida = new StringBuilder();
        int s = 0;
        // The loop ends when either the input or the slots run out, which cuts the text at the
        // mask length. With mask "0000", input "12345" gives "1234".
        for (int i = 0; i < texto.length() && s < slots.length(); i++) {
            char c = texto.charAt(i);
            // Only optional notations are skipped while looking for a slot that takes c. A
            // required slot stops the skipping, so c is dropped and s stays put for the next
            // character. For example, "A1B-CD" against "AAA" keeps A, B and C.
            while (s < slots.length() && !aceita(slots.charAt(s), c)) {
                Notation notacao = notacao(slots.charAt(s));
                if (notacao == null || !notacao.isOptional()) {
                    break;
                }
                s++;
            }
            if (s < slots.length() && aceita(slots.charAt(s), c)) {
                saida.append(c);
                s++;
            }
        }
        return saida.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editando) {
            return;
        }
        String mascarado = aplicar(editable);
        // Replacing only when the result differs is what ends the cycle. Text that already fits is
        // left alone, and so is its cursor.
        if (!mascarado.contentEquals(editable)) {
            // replace fires afterTextChanged again. With the flag set, that nested call returns at
            // once instead of masking its own output.
            editando = true;
            editable.replace(0, editable.length(), mascarado);
            // Puts the cursor after the last kept character, since the whole text has just been
            // replaced.
            campo.setSelection(mascarado.length());
            editando = false;
        }
    }
}
