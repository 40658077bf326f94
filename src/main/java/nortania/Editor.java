/*
 * Base for labelled editors. The colon label is built in the constructor, which must run on the
 * event thread. The input component is built lazily by createInputComponent on the first
 * getSecondaryPanel call. Enabled-state changes are copied onto both.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Contains trivial ways of providing custom editor component to UI.
 */
public abstract class Editor extends ToggleBase
{
  private final String label;
  private final JLabel labelComponent;
  private JComponent inputComponent;

  protected Editor(final String label)
  {
    SwingThreads.assertEdt();
    this.label = label;
    this.labelComponent = ColonLabel.create(label,this);
  }

  @NotNull
  public final JLabel getPrimaryPanel()
  {
    return labelComponent;
  }

  @NotNull
  public final JComponent getSecondaryPanel()
  {
    // createInputComponent runs once; later calls return the cached component.
    if (inputComponent==null)
      inputComponent = createInputComponent();
    return inputComponent;
  }

  @NotNull
  protected abstract JComponent createInputComponent();

  protected void onEnabledChanged()
  {
    final boolean enabled = isEnabledState();
    // Goes through getSecondaryPanel so the input component is created if it does not exist yet.
    getSecondaryPanel().setEnabled(enabled);
    labelComponent.setEnabled(enabled);
  }

  public void layoutInto(@NotNull final EventSink sink)
  {
    sink.addLabel(labelComponent);
  }

  protected final void setLabelTarget(final JComponent control)
  {
    labelComponent.setLabelFor(control);                    
  }

  public final String getTitle()
  {
    return label;
  }
}
