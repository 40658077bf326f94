/*
 * Installs the Swing look and feel for an application whose name prefixes the system property keys
 * and log names read here, and copies a configuration file into the data directory when it is
 * missing there. installLookAndFeel first sets global label, focus and tooltip behaviour, then
 * tries a look and feel class named by the "<name>.lookAndFeel" system property and adjusts its
 * table header, split pane and tabbed pane defaults. If none is named, or it fails to load, it
 * tries a themed Windows look and feel, then the Quaqua look and feel on Mac with changed key
 * bindings and colors, and finally a theme look and feel. Whichever path runs, a finally block
 * applies the JIDE Xerto component defaults and Vsnet class defaults while keeping the earlier
 * popup menu border.
 */
package nortania;

import ch.randelshofer.quaqua.QuaquaManager;

import com.jidesoft.plaf.vsnet.VsnetLookAndFeelExtension;
import com.jidesoft.plaf.xerto.XertoMetalUtils;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.table.JTableHeader;
import javax.swing.text.DefaultEditorKit;

import lombok.SneakyThrows;

public abstract class AppLookAndFeel {

  /**
   * Copies fileName from the config directory to the data directory only when the data directory
   * lacks it. Returns true only if a copy was made, and false if the target already existed, the
   * source is not a regular file, or the copy threw an IOException.
   */
  protected static boolean prepareConfigFile( String fileName, AppDirectories dirs ) {
    File sourceDir = dirs.getConfigDir();
    File targetDir = dirs.getDataDir();
    return copyFileIfMissing( fileName, sourceDir, targetDir );
  }

  private static boolean copyFileIfMissing( String fileName, File sourceDir, File targetDir ) {
    File target = new File( targetDir, fileName );
    // The existence check comes first, so an existing target is never overwritten, whatever the
    // source holds.
    if( target.exists() ) {
      return false;
    }
    File source = new File( sourceDir, fileName );
    if( source.isFile() ) {
      try {
        DigestUtil.copyFile( source, target );
        return true;
      } catch( IOException e ) {
        // ignore
      }
    }
    return false;
  }

  /**
   * Prefix for every system property key and log name built in this class, for example name +
   * ".lookAndFeel".
   */
  private final String name;
  /**
   * Used only in the Mac Java version error message.
   */
  private final String displayName;

  protected AppLookAndFeel( String name, String displayName ) {
    this.name = ( String )Log2.checkNotNull( ( Object )name );
    this.displayName = ( String )Log2.checkNotNull( ( Object )displayName );
  }

  protected final String getName3() {
    return name;
  }
  
  @SneakyThrows
  protected final void installLookAndFeel() {
    Log log = LogManager.getLog( name + ".lookAndFeel" );
    ColonLabel.setColonEnabled( true );
    ColonLabel.setRightAligned( true );
    TextSelectionFocusHandler.setSelectAllOnFocus( true );
    // The property is read in seconds and multiplied by 1000 for the tooltip manager's
    // milliseconds, so the default 10 gives 10000 and a value of 5 gives 5000.
    int tooltipDismissDelay = CompositeLogger.getIntegerProperty( name + ".lookAndFeel.tooltipDisplayDuration", new Integer( 10 ) ).intValue() * 1000;
    ToolTipManager.sharedInstance().setDismissDelay( tooltipDismissDelay );
    // A null result skips the explicit attempt and goes straight to the fallback chain below.
    String lookAndFeelClassName = System.getProperty( name + ".lookAndFeel" );
    try {
      if( lookAndFeelClassName != null ) {
        try {
          UIManager.setLookAndFeel( lookAndFeelClassName );
          log.info( "Loaded look&feel " + lookAndFeelClassName );
          // Setting "<name>.lookAndFeel.dontFix" to true keeps the loaded look and feel's table
          // header, split pane and tabbed pane defaults unchanged.
          if( !Boolean.getBoolean( name + ".lookAndFeel.dontFix" ) ) {
            Border headerCellBorder = UIManager.getBorder( "TableHeader.cellBorder" );
            // A missing header border counts as zero insets, so the padding below is then added.
            // Example: insets with left 1 and right 3 fail the check, and the compound border then
            // reports left 3 and right 5, because a compound border adds its inner border's insets
            // to its outer border's.
            Insets insets = headerCellBorder != null
                ? headerCellBorder.getBorderInsets( new JTableHeader() )
                : new Insets( 0, 0, 0, 0 );
            if( insets.left < 2 || insets.right < 2 ) {
              Border emptyBorder = new EmptyBorder( 0, 2, 0, 2 );
              Border border = new BorderUIResource.CompoundBorderUIResource( headerCellBorder, emptyBorder );
              UIManager.getDefaults().put( "TableHeader.cellBorder", border );
            }
            UIManager.getDefaults().putDefaults( new Object[] {
                "SplitPane.border", ComponentUtils.emptyBorder,
                "SplitPaneDivider.border", ComponentUtils.emptyBorder
            } );
            UIManager.getDefaults().putDefaults( new Object[] {
              "TabbedPane.contentBorderInsets", new InsetsUIResource( 6, 6, 6, 6 ),
            } );
          }
        } catch( UnsupportedLookAndFeelException | ClassNotFoundException | InstantiationException
            | IllegalAccessException e ) {
          log.warn( "Could not set look&feel " + lookAndFeelClassName + "; using default", e );
          // Clearing the class name sends a look and feel that failed to load into the fallback
          // chain, just as if none had been named.
          lookAndFeelClassName = null;
        }
      }
      if( lookAndFeelClassName == null ) {
        // falls back to the platform independent look&feel if no platform specific one could be installed
        boolean installed = false;
        // Setting "<name>.lookAndFeel.usePlatformIndependent" to true skips both the Windows and
        // the Quaqua attempts, leaving installed false so the theme look and feel is used.
        if( !Boolean.getBoolean( name + ".lookAndFeel.usePlatformIndependent" ) ) {
          // Tried only when Platform.isWindows and JavaVersion.isJava16 both hold; a failure only
          // prints the stack trace and leaves installed false.
          if( Platform.isWindows() && JavaVersion.isJava16() ) {
            try {
              UIManager.setLookAndFeel( new ThemedWindowsLookAndFeel() );
              installed = true;
            } catch( UnsupportedLookAndFeelException e ) {
              e.printStackTrace();
            }
          }
          // The Mac branch runs only if the Windows attempt did not install anything and
          // Platform.hasMrj holds.
          if( !installed && Platform.hasMrj() ) {
            // On Mac OS X 10.6 or later without isJava16, the user sees an error dialog and the
            // process exits with -1 before any look and feel is installed.
            if( Platform.isMacOsX106OrLater() && !JavaVersion.isJava16() ) {
              String title = "";
              String reason = "An incompatible Java version has been detected!";
              String message = "Java 1.6 is required to run " + displayName + " on Mac OS X 10.6 or newer. "
                  + displayName + " will exit now.";
              ErrorDialogs.showMessage( title, reason, message, AppContext.instance.getGlobalDisplayer() );
              System.exit( -1 );
            }
            try {
              // Set before setLookAndFeel so the property is already in place when the Quaqua look
              // and feel initialises.
              QuaquaManager.setProperty( "Quaqua.Table.useJ2SE5MouseHandler", "true" );
              UIManager.setLookAndFeel( QuaquaManager.getLookAndFeelClassName() );
              UIDefaults defaults = UIManager.getDefaults();
              // The same InputMap object is stored as the editor pane's focus map below, so the
              // Cmd+Up/Down removals and the optional Home/End bindings made later on inputMap
              // apply to text areas and editor panes alike.
              InputMap inputMap = ( InputMap )defaults.get( "TextArea.focusInputMap" );
              // activateColor turns Quaqua's inactivatable selection and label colors into fixed
              // colors before they are stored as the internal frame title defaults.
              defaults.putDefaults( new Object[] {
                  "EditorPane.focusInputMap", inputMap,
                  "Menu.submenuPopupOffsetY", new Integer( -4 ),
                  "SimpleInternalFrame.activeTitleBackground",
                      activateColor( UIManager.getColor( "Table.selectionBackground" ) ),
                  "SimpleInternalFrame.activeTitleForeground",
                      activateColor( UIManager.getColor( "Table.selectionForeground" ) ),
                  "SimpleInternalFrame.inactiveTitleForeground",
                      activateColor( UIManager.getColor( "Label.foreground" ) ),
                  "TabbedPane.scroll.contentBorderInsets", new InsetsUIResource( 6, 6, 6, 6 ),
                  "Table.focusCellHighlightBorder", new BorderUIResource.CompoundBorderUIResource(
                        UIManager.getBorder( "Table.focusCellHighlightBorder" ), new EmptyBorder( 0, 1, 0, 1 ) ),
                  "SplitPane.border", new EmptyBorder( 0, 0, 0, 0 ),
                  "TextComponent.autoSelect", Boolean.FALSE
              } );
              KeyStroke esc = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
              KeyStroke tab = KeyStroke.getKeyStroke( KeyEvent.VK_TAB, 0 );
              KeyStroke shiftTab = KeyStroke.getKeyStroke( KeyEvent.VK_TAB, InputEvent.SHIFT_MASK );
              KeyStroke cmdC = KeyStroke.getKeyStroke( KeyEvent.VK_C, InputEvent.META_MASK );
              KeyStroke f2 = KeyStroke.getKeyStroke( KeyEvent.VK_F2, 0 );
              // After these removals the table's ancestor map no longer binds Escape, Tab,
              // Shift+Tab, Cmd+C or F2.
              InputMap tableAncestorInputMap = ( InputMap )defaults.get( "Table.ancestorInputMap" );
              tableAncestorInputMap.remove( esc );
              tableAncestorInputMap.remove( tab );
              tableAncestorInputMap.remove( shiftTab );
              tableAncestorInputMap.remove( cmdC );
              tableAncestorInputMap.remove( f2 );
              // moves select-all from Ctrl+A to Cmd+A
              KeyStroke ctrlA = KeyStroke.getKeyStroke( KeyEvent.VK_A, InputEvent.CTRL_MASK );
              // The move happens only when Ctrl+A is already bound; otherwise no Cmd+A binding is
              // added to the table.
              Object selectAll = tableAncestorInputMap.get( ctrlA );
              if( selectAll != null ) {
                tableAncestorInputMap.remove( ctrlA );
                tableAncestorInputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_A, InputEvent.META_MASK ), selectAll );
              }
              // The tree's ancestor map loses only its Escape binding, while its focus map below
              // loses Cmd+Shift+A, Cmd+A, Cmd+C and F2.
              InputMap treeAncestorInputMap = ( InputMap )defaults.get( "Tree.ancestorInputMap" );
              treeAncestorInputMap.remove( esc );
              InputMap treeFocusInputMap = ( InputMap )defaults.get( "Tree.focusInputMap" );
              treeFocusInputMap.remove( KeyStroke.getKeyStroke( KeyEvent.VK_A, InputEvent.META_MASK | InputEvent.SHIFT_MASK ) );
              treeFocusInputMap.remove( KeyStroke.getKeyStroke( KeyEvent.VK_A, InputEvent.META_MASK ) );
              treeFocusInputMap.remove( KeyStroke.getKeyStroke( KeyEvent.VK_C, InputEvent.META_MASK ) );
              treeFocusInputMap.remove( KeyStroke.getKeyStroke( KeyEvent.VK_F2, 0 ) );
              inputMap.remove( KeyStroke.getKeyStroke( KeyEvent.VK_UP, InputEvent.META_MASK ) );
              inputMap.remove( KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, InputEvent.META_MASK ) );
              // optionally lets home/end move the caret to the begin/end of the line
              if( Strings.getBooleanProperty( name + ".osx.homeEndForLine", false ) ) {
                inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_HOME, 0 ), DefaultEditorKit.beginLineAction );
                inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_HOME, InputEvent.CTRL_MASK ), DefaultEditorKit.beginAction );
                inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_HOME, InputEvent.SHIFT_MASK ),
                              DefaultEditorKit.selectionBeginLineAction );
                inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_HOME,
                              InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK ), DefaultEditorKit.selectionBeginAction );
                inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_END, 0 ), DefaultEditorKit.endLineAction );
                inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_END, InputEvent.CTRL_MASK ), DefaultEditorKit.endAction );
                inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_END, InputEvent.SHIFT_MASK ),
                              DefaultEditorKit.selectionEndLineAction );
                inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_END,
                              InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK ), DefaultEditorKit.selectionEndAction );
              }
              // The global DialogSpaces instance is replaced only on this path, so only dialogs
              // laid out under Quaqua get these spacings.
              DialogSpaces.setInstance( new DialogSpaces( new Insets( 1, 0, 1, 0 ), new Insets( 12, 12, 11, 11 ), 6, 2, 0, 16, 8 ) );
              // Reached only after setLookAndFeel succeeded; if it throws any of the four caught
              // exceptions, installed stays false and the theme look and feel below is used.
              installed = true;
            } catch( ClassNotFoundException e ) {
              e.printStackTrace();
            } catch( InstantiationException e ) {
              e.printStackTrace();
            } catch( IllegalAccessException e ) {
              e.printStackTrace();
            } catch( UnsupportedLookAndFeelException e ) {
              e.printStackTrace();
            }
          }
        }
        if( !installed ) {
          // Despite its name, theme holds a font name, taken from "<name>.ui.font" or, when that
          // is unset, from "<name>.uifont".
          String theme = System.getProperty( name + ".ui.font", System.getProperty( name + ".uifont" ) );
          if( theme == null ) {
            // Without an explicit font, a Chinese, Japanese or Korean default locale selects the
            // logical "Dialog" font. For example, ja_JP has language "ja", which is in the list,
            // so theme becomes "Dialog", while en_US leaves theme null.
            Locale systemLocale = Locale.getDefault();
            List multiByteLanguages = new ArrayList();
            multiByteLanguages.add( Locale.CHINESE.getLanguage() );
            multiByteLanguages.add( Locale.JAPANESE.getLanguage() );
            multiByteLanguages.add( Locale.KOREAN.getLanguage() );
            if( multiByteLanguages.contains( systemLocale.getLanguage() ) ) {
              theme = "Dialog";
            }
          }
          // theme may still be null here. A checked exception from this setLookAndFeel is not
          // caught here; @SneakyThrows lets it leave the method without being declared.
          PaletteTheme themeFont = WindowsXpTheme.create( theme, name );
          UIManager.setLookAndFeel( new ThemeLookAndFeel( themeFont ) );
        }
        // Logged after every fallback path, including the Windows and Quaqua ones.
        log.debug( "Loaded default look&feel" );
      }
    } finally {
      // The popup border is read before the JIDE defaults are applied and put back afterwards, so
      // those defaults cannot change it. This block runs even when an earlier step throws.
      Border popupBorder = UIManager.getBorder( "PopupMenu.border" );
      XertoMetalUtils.initComponentDefaults( UIManager.getLookAndFeelDefaults() );
      VsnetLookAndFeelExtension.initClassDefaults( UIManager.getLookAndFeelDefaults() );
      UIManager.getDefaults().put( "PopupMenu.border", popupBorder );
    }
  }

  /**
   * Matches Quaqua's InactivatableColorUIResource by class name and uses reflection, so nothing
   * here refers to that class at compile time. It calls setActive(true) on the shared color, which
   * leaves that object active, then reads getRGB and wraps the value in a new ColorUIResource. The
   * int constructor treats the value as opaque RGB, so any alpha bits are not kept. Null, any
   * other color class, or a reflection failure, which is logged, returns the argument unchanged.
   */
  private Color activateColor( Color color ) {
    if(    color != null
        && color.getClass().
             getName().
             equals( "ch.randelshofer.quaqua.color.InactivatableColorUIResource" ) )
    {
      try {
        Class clazz = color.getClass();
        Method setActive = clazz.getMethod( "setActive", new Class[] { boolean.class } );
        setActive.invoke( color, new Object[] { Boolean.TRUE } );
        Method getRGB = clazz.getMethod( "getRGB" );
        Object argb = getRGB.invoke( color );
        // Method.invoke returns Object, so the result is used only when it is a boxed Integer.
        if( argb instanceof Integer ) {
          color = new ColorUIResource( ( ( Integer )argb ).intValue() );
        }
      } catch( NoSuchMethodException e ) {
        Log log = LogManager.getLog( name + ".lookAndFeel" );
        log.error( "", e );
      } catch( IllegalAccessException e ) {
        Log log = LogManager.getLog( name + ".lookAndFeel" );
        log.error( "", e );
      } catch( InvocationTargetException e ) {
        Log log = LogManager.getLog( name + ".lookAndFeel" );
        log.error( "", e );
      }
    }
    return color;
  }
}
