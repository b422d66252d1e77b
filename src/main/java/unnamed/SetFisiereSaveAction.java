/*
 * Saves one set of files in the session given to execute and returns that same set as the result.
 */
package unnamed;

import org.hibernate.Session;

import ro.prinezo.easyanaf.dao.SetFisiereDao;

final class SetFisiereSaveAction implements SessionCallback {

    private SetFisiereDao     fileSetDao;

    SetFisiereSaveAction (SetFisiereDao fileSetDao)
    {
        this.fileSetDao = fileSetDao;
    }



    @Override
    final public Object execute(Session session)
    {
       // With identity ids, Hibernate inserts the row here and sets its id on this object.
       session.save(fileSetDao);

       return fileSetDao;
    }
}
