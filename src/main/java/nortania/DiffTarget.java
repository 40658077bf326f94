package nortania;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * One side of a 3-way merge as it was last loaded: its file and the file's encoding. The side
 * made with no arguments has no file.
 */
public final class DiffTarget
{
    public DiffTarget()
    {
        // An empty encoding setting rather than null, so getRoot has a value for this side too.
        this( null, EncodingSetting.empty() );
    }


    public DiffTarget( File file, EncodingSetting root )
    {
        this.file = file;
        this.root = root;
    }


    public final File getFile()
    {
        return file;
    }


    public final EncodingSetting getRoot()
    {
        return root;
    }


    /**
     * A side with a file can be edited.
     */
    public final boolean isEditable()
    {
        // The file need not exist yet; opening it for saving creates it.
        return file != null;
    }


    /**
     * Whether the side's file is there to load its content from.
     */
    public final boolean isLoaded()
    {
        // isFile is false for a folder as well as for a missing file.
        return file != null && file.isFile();
    }


    /**
     * Reads the file in its encoding and appends its lines, without their line breaks, to the
     * document, each line attached to the marker.
     */
    public final void load( SearchDocument document, Marker marker, ProgressListener2 progressListener )
        throws IOException
    {
        // Precondition: the side has a file; the side made with no arguments cannot be loaded.
        progressListener.setMessage( "Loading '" + file.getAbsolutePath() + "'" );
        List lines;
        Reader reader = root.getReaderFactory().openReader( new FileInputStream( file ) );
        try
        {
            lines = new LineListReader().readLines( reader );
        }
        finally
        {
            reader.close();
        }

        int range = lines.size();
        for( int i = 0; i < range; ++i )
        {
            String line = (String) lines.get( i );
            // Only a final \n is removed; each line becomes one applyEdit call.
            if( line.endsWith( "\n" ) )
            {
                line = line.substring( 0, line.length() - 1 );
            }
            document.applyEdit( line, marker );
            // Example: with 4 lines progress goes 0.25, 0.5, 0.75, 1.0; an empty file reports no
            // progress.
            progressListener.setProgress( (double) ( i + 1 ) / range );
        }
    }

    /**
     * The file's absolute path, or null for the side with no file.
     */
    public final String getPath()
    {
        return file != null ? file.getAbsolutePath() : null;
    }


    /**
     * Writes the document's text to the file in the side's encoding. The line separator and the
     * byte order mark the file has on disk are kept; a new file gets the platform's separator. A
     * failure is shown in a dialog and gives false.
     */
    public final boolean save( Document document, AppConfig config )
    {
        try
        {
            TextFormat format = root.getReaderFactory();
            FileEncoding separator = FileEncoding.DEFAULT;
            // The old file is read before the writer opens it, because opening the output stream
            // truncates it.
            if( file.isFile() )
            {
                // Reading through the same format lets its writer repeat the mark it found.
                FileEncoding found = TextFileReader.readCancellable( new FileStreamSource( file ), format, NoOpFlag.instance ).getLineSeparator();
                if( found != null )
                {
                    separator = found;
                }
            }
            String text = document.getText( 0, document.getLength() );
            Writer writer = format.openWriter( new FileOutputStream( file ) );
            try
            {
                for( int i = 0; i < text.length(); ++i )
                {
                    char c = text.charAt( i );
                    // Each \n of the document becomes the chosen separator; every other char is
                    // written as it is.
                    if( c == '\n' )
                    {
                        separator.write( writer );
                    }
                    else
                    {
                        writer.write( c );
                    }
                }
            }
            finally
            {
                writer.close();
            }
            return true;
        }
        catch( IOException e )
        {
            // Read failures while finding the old separator end here too, so a save never
            // half-fails silently.
            IoErrorHandler.showIoError( e, config );
            return false;
        }
        catch( BadLocationException e )
        {
            // getText is asked for the document's full range only; the checked exception is
            // rethrown unchecked.
            throw new SyncException( e );
        }
        catch( CancelledException e )
        {
            throw new SyncException( e );
        }
    }

    private final File file;
    private final EncodingSetting root;
}
